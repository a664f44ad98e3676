// Stand-in for OPPO HeyTap Push's client (under the name the app calls it by; a push service that no registry
// serves here): b initialises, d registers and hands out a registration id, which a() returns from then on
// ("" before); c answers whether the phone has the push service, which OPPO phones have.
package g.d.b.a;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

public class a {

    private static boolean initialised;
    private static String registerId = "";

    public static void b(Context context, boolean debug) {
        initialised = true;
    }

    public static void d(Context context, String appKey, String appSecret, g.d.b.a.b.a callback) {
        if (!initialised || !c(context)) {
            callback.f(-1, "push is not available");
            return;
        }
        synchronized (a.class) {
            if (registerId.isEmpty()) {
                registerId = UUID.randomUUID().toString();
            }
        }
        callback.f(0, registerId);
    }

    /** Asks the user to allow notifications: the stand-in has no such screen. */
    public static void f() {
    }

    public static boolean c(Context context) {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static synchronized String a() {
        return registerId;
    }
}
