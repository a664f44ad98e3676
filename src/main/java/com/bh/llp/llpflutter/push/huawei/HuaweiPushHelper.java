/*
 * Saves and reads one push token under key "hwtoken" in the private "huawei_token" preferences
 * file.
 */
package com.bh.llp.llpflutter.push.huawei;

import android.content.Context;

public class HuaweiPushHelper {

    public static String getToken(Context context) {
        // Returns an empty string when no token has been saved.
        return context.getSharedPreferences("huawei_token", Context.MODE_PRIVATE).getString("hwtoken", "");
    }

    public static void saveToken(Context context, String token) {
        // A null context is silently ignored.
        if (context == null) {
            return;
        }
        context.getSharedPreferences("huawei_token", Context.MODE_PRIVATE).edit()
                .putString("hwtoken", token)
                .apply();
    }
}
