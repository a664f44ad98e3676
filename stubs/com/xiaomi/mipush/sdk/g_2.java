// Stand-in for Xiaomi MiPush's logger setup (under the name the app calls it by): c sets the SDK's logger;
// the stand-in logs nothing, so it keeps none.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class g_2 {

    public static void c(Context context, g.j.a.a.a.a newLogger) {
    }
}
