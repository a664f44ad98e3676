/*
 * Reads the saved token from the private 'auth' preferences under 'KEY_TOKEN'. getPrefs yields
 * null for a null context, and getToken then returns an empty string, as it also does for a
 * missing key.
 */
package com.bh.llp.llpflutter.j;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenStore {

    private Context context;

    public TokenStore(Context context) {
        this.context = context;
    }

    private SharedPreferences getPrefs() {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("auth", Context.MODE_PRIVATE);
    }

    public String getToken() {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return "";
        } else {
            return prefs.getString("KEY_TOKEN", "");
        }
    }
}
