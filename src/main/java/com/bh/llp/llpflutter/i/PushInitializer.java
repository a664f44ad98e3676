/*
 * Sets up push delivery at startup. initPush creates a high-importance 'high_system' notification
 * channel on Android O and later, then takes the vendor from PushUtils.detectVendor and calls the
 * matching private initializer. A failure while creating the channel is printed so that vendor
 * setup still runs. The Huawei branch only logs, and an unrecognized vendor gets no vendor setup.
 * initJPush is a separate public entry point that configures JPush's default notification style,
 * and initPush does not call it.
 */
package com.bh.llp.llpflutter.i;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.bh.llp.llpflutter.R;
import com.bh.llp.llpflutter.k.PushUtils;
import com.bh.llp.llpflutter.push.oppo.OppoPushManager;
import com.meizu.cloud.pushsdk.PushManager;
import com.xiaomi.mipush.sdk.g_2;
import com.xiaomi.mipush.sdk.m_2;

import g.i.a.c;
import g.j.a.a.a.a;

import java.util.List;

public class PushInitializer {

    private void initMeizu(Application application) {
        if (com.blankj.utilcode.util.StringUtils.isEmpty("")) {
            return;
        }
        PushManager.register(application, "", "");
    }

    private void initXiaomi(Application application) {
        if (com.blankj.utilcode.util.StringUtils.isEmpty("")) {
            return;
        }
        // Register only from the main process
        if (isMainProcess(application)) {
            m_2.I(application, "", "");
            m_2.s(application);
        }
        // The anonymous implementation only passes each message it receives, with its throwable
        // when one is given, to Log.d.
        g_2.c(application, new a() {
            @Override
            public void a(String content, Throwable throwable) {
                Log.d("", content, throwable);
            }

            @Override
            public void b(String content) {
                Log.d("", content);
            }
        });
    }

    /**
     * Unlike initXiaomi, this path makes no main-process check.
     */
    private void initOppo(Application application) {
        OppoPushManager.getInstance().register(application);
    }

    private void initVivo(Application application) {
        // Exceptions from the vivo calls are caught and printed here, so they do not reach
        // initPush's caller.
        try {
            c.b(application).d();
            c.b(application).e(state -> {
                String msg = state != 0 ? ("" + state + "]") : "";
                Log.d("PushInit", msg);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a running process has this pid and a name equal to the package name,
     * which is the default name of an app's main process. A secondary process with a ':push'
     * suffix, for example, gives false.
     */
    private boolean isMainProcess(Application application) {
        ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = application.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化极光推送
     */
    public void initJPush(Application application) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(application);
        // Notifications built with this default builder use the logo mipmap as the status-bar icon
        // and cancel themselves when tapped. They also use the default sound, vibration and
        // lights, combined with bitwise OR.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(application);
        builder.statusBarDrawable = R.mipmap.logo_red_only;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
        JPushInterface.setSmartPushEnable(application, false);
    }

    public void initPush(Application application) {
        Log.d("PushInit", "initPush start ");
        try {
            // Notification channels exist only from API 26, so older devices go straight to vendor
            // detection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //创建高优先级的channel
                String channelId = "high_system";
                NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel importanceChannel = new NotificationChannel(channelId, "", NotificationManager.IMPORTANCE_HIGH);
                importanceChannel.setDescription("");
                importanceChannel.enableLights(true);
                importanceChannel.setLightColor(Color.RED);
                importanceChannel.enableVibration(true);
                importanceChannel.setVibrationPattern(new long[]{});
                importanceChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                // Creating a channel whose ID already exists only updates its name and
                // description, so repeating this on each start keeps any settings the user
                // changed.
                notificationManager.createNotificationChannel(importanceChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // name() yields the upper-case constant such as XIAOMI, not the lower-case label that
        // toString returns.
        PushUtils.PushVendor deviceType = PushUtils.detectVendor();
        Log.d("PushInit", "device type：" + deviceType.name());
        // OTHER matches no branch below and gets no vendor initialization.
        if (deviceType.equals(PushUtils.PushVendor.HUAWEI)) {
            Log.d("PushInit", "device type：huawei");
        } else if (deviceType.equals(PushUtils.PushVendor.XIAOMI)) {
            Log.d("PushInit", "device type：xiaomi");
            initXiaomi(application);
        } else if (deviceType.equals(PushUtils.PushVendor.OPPO)) {
            Log.d("PushInit", "device type：oppo");
            initOppo(application);
        } else if (deviceType.equals(PushUtils.PushVendor.VIVO)) {
            Log.d("PushInit", "device type：vivo");
            initVivo(application);
        } else if (deviceType.equals(PushUtils.PushVendor.MEIZU)) {
            Log.d("PushInit", "device type：meizu");
            initMeizu(application);
        }
    }
}
