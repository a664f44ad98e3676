/*
 * Stores a push token string in a private shared-preferences file, and getToken reads back what
 * saveToken last wrote under the same file and key.
 */
package com.bh.llp.llpflutter.push.meizu;

import android.content.Context;

public class MeizuTokenStore {

    public static String getToken(Context context) {
        // Returns an empty string if no token has been saved yet.
        return context.getSharedPreferences("meizu_token", Context.MODE_PRIVATE).getString("mztoken", "");
    }

    public static void saveToken(Context context, String token) {
        if (context == null) {
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later getToken already sees the new token.
        context.getSharedPreferences("meizu_token", Context.MODE_PRIVATE).edit()
                .putString("mztoken", token)
                .apply();
    }
}
