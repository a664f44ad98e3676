// Stand-in for Vivo Push's notification message (under the name the app calls it by): a() its custom params.
package g.i.a.t;

import java.util.Map;

public class c {

    private final Map<String, String> params;

    public c(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> a() {
        return params;
    }
}
