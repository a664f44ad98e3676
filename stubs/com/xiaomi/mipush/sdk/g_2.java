// Stand-in for Xiaomi MiPush's logger setup (under the name the app calls it by): c sets the SDK's logger.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class g_2 {

    static g.j.a.a.a.a logger;

    public static void c(Context context, g.j.a.a.a.a newLogger) {
        logger = newLogger;
    }
}
