// Stand-in for Xiaomi MiPush's client (under the name the app calls it by; a push service no registry serves
// here): I registers the app and hands out a registration id, which C returns from then on ("" before).
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class m_2 {

    private static String regId = "";

    public static synchronized void I(Context context, String appId, String appKey) {
        if (regId.isEmpty()) {
            regId = UUID.randomUUID().toString();
        }
    }

    /** Resumes push for the registered app: the stand-in never pauses it. */
    public static void s(Context context) {
    }

    public static synchronized String C(Context context) {
        return regId;
    }
}
