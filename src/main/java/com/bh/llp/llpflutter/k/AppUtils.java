/*
 * Static app helpers backed by the application field, which must be assigned before getPackageName
 * or getVersionCode is called, or those calls throw NullPointerException. installApk opens the
 * system installer for an APK file path.
 */
package com.bh.llp.llpflutter.k;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class AppUtils {

    @SuppressLint("StaticFieldLeak")
    public static Application application;

    public static String getPackageName() {
        return application.getApplicationInfo().packageName;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager pm = application.getPackageManager();
            PackageInfo packageinfo = pm.getPackageInfo(application.getPackageName(), 0);
            versionCode = packageinfo.versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        return versionCode;
    }

    public static void installApk(Context context,String path){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(path);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(context,getPackageName()+".provider",apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  // 给目标应用一个临时授权
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apkUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
