// Stand-in for Vivo Push's client (under the name the app calls it by; a push service that no registry serves
// here): d initialises, e turns push on and hands out a registration id, which c() returns from then on
// ("" before), and tells the listener the state (0 on success).
package g.i.a;

import android.content.Context;

import java.util.UUID;

public class c {

    private static c instance;
    private boolean initialised;
    private String regId = "";

    public static synchronized c b(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    public void d() {
        initialised = true;
    }

    public synchronized void e(a listener) {
        if (!initialised) {
            listener.a(101);
            return;
        }
        if (regId.isEmpty()) {
            regId = UUID.randomUUID().toString();
        }
        listener.a(0);
    }

    public synchronized String c() {
        return regId;
    }

    public interface a {
        void a(int state);
    }
}
