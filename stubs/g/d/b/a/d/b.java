// Stand-in for OPPO HeyTap Push's data message (under the name the app calls it by): b() is its content.
package g.d.b.a.d;

public class b {

    private final String content;

    public b(String content) {
        this.content = content;
    }

    public String b() {
        return content;
    }
}
