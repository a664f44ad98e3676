/*
 * Looks up the app_name string resource. If the lookup throws, the error is printed and the
 * initial empty value is returned.
 */
package com.bh.llp.llpflutter.k;

import android.content.Context;

import com.bh.llp.llpflutter.R;

public class AppNameUtils {

    public static String getAppName(Context context) {
        String appName = "";
        try {
            int stringId = R.string.app_name;
            appName = context.getResources().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }
}
