/*
 * Opens the phone maker's settings screens so the user can grant this app auto-start, common,
 * notification, lock-screen-clean and floating-window permissions. intentInfos reads a JSON list
 * of maker entries from the assets, keeps the first one matching the device, and turns each
 * non-empty setting group into a titled list of candidate intents with this package name filled
 * in. start walks those groups in order, lets the guard skip some, launches the first intent that
 * resolves, and reports the outcome to the guard under the group's title.
 */
package app.autostart.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.permission.PermissionGuard;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导用户打开手机厂商的权限设置页面（自启动、常用权限、通知、锁屏清理、悬浮窗）
 */
public class PermissionGuide {

    /**
     * 各厂商的设置页面，见 assets/permission_guide.json；路径和附加值中的 %s 为本应用包名
     */
    private static final String MODELS = "permission_guide.json";

    public static void start(Activity activity, PermissionGuard guard) {
        for (IntentInfo info : intentInfos(activity)) {
            // Groups for which the guard reports isSupported are passed over without any launch or
            // notification.
            if (guard.isSupported(info.title)) {
                continue;
            }
            Intent target = null;
            for (Intent intent : info.intents) {
                // Candidates are tried in JSON order; the first one with a matching activity on
                // this device wins, the rest are ignored.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    target = intent;
                    break;
                }
            }
            if (target == null) {
                // No candidate resolves, so the guard is told to stop for this title.
                guard.notifyStop(info.title);
                continue;
            }
            try {
                activity.startActivity(target);
                guard.notifyStart(info.title);
            } catch (Exception e) {
                e.printStackTrace();
                // A launch that throws marks the title NO_SUPPORT instead of calling notifyStop.
                guard.setMode(info.title, PermissionGuard.InterceptMode.NO_SUPPORT);
            }
        }
    }

    private static List<IntentInfo> intentInfos(Activity activity) {
        List<IntentInfo> infos = new ArrayList<>();
        List<ModelInfo> models;
        // Any failure opening or parsing the asset returns the empty list, so start then launches
        // nothing.
        try (Reader reader = new InputStreamReader(activity.getAssets().open(MODELS), "UTF-8")) {
            models = new Gson().fromJson(reader, new TypeToken<List<ModelInfo>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return infos;
        }
        for (ModelInfo model : models) {
            // Matching ignores case, so an entry "xiaomi" matches a device reporting "Xiaomi".
            if (model.manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                String packageName = activity.getPackageName();
                // These titles are the keys the guard sees, and this call order sets the order
                // start visits the groups.
                addIntentInfo(infos, "auto_start", model.autoStart, packageName);
                addIntentInfo(infos, "common_perm", model.commonPerm, packageName);
                addIntentInfo(infos, "notification", model.notification, packageName);
                addIntentInfo(infos, "no_clean", model.lockClean, packageName);
                addIntentInfo(infos, "float_window", model.floatWindow, packageName);
                // Only the first matching entry is used; later entries for the same maker are
                // ignored.
                break;
            }
        }
        return infos;
    }

    private static void addIntentInfo(List<IntentInfo> infos, String title, List<ModelInfo.ComponentInfo> components, String packageName) {
        // A missing or empty group adds no IntentInfo, so start never sees that title.
        if (components == null || components.isEmpty()) {
            return;
        }
        IntentInfo info = new IntentInfo();
        info.title = title;
        info.intents = new ArrayList<>();
        for (ModelInfo.ComponentInfo component : components) {
            Intent intent = new Intent();
            if (component.actionName != null) {
                intent.setAction(component.actionName);
            }
            // A class name gives an explicit component and takes precedence; a package alone only
            // limits an implicit intent to that app.
            if (component.className != null) {
                intent.setComponent(new ComponentName(component.packageName, component.className));
            } else if (component.packageName != null) {
                intent.setPackage(component.packageName);
            }
            if (component.category != null) {
                intent.addCategory(component.category);
            }
            if (component.path != null) {
                // The path is a format string: with package "a.b", "package:%s" becomes the data
                // URI "package:a.b".
                intent.setData(Uri.parse(String.format(component.path, packageName)));
            }
            // The single extra is added before the list, so a list entry with the same key
            // overwrites it in putExtra.
            List<ModelInfo.ExtraInfo> extras = new ArrayList<>();
            if (component.extra != null) {
                extras.add(component.extra);
            }
            if (component.extras != null) {
                extras.addAll(component.extras);
            }
            for (ModelInfo.ExtraInfo extra : extras) {
                // Every extra is sent as a String after the same %s substitution.
                intent.putExtra(extra.key, String.format(extra.value, packageName));
            }
            // Needed for launching these settings activities into their own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            info.intents.add(intent);
        }
        infos.add(info);
    }
}
