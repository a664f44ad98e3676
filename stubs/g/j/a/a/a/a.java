// Stand-in for Xiaomi MiPush's logger interface (under the name the app calls it by).
package g.j.a.a.a;

public interface a {

    void a(String content, Throwable throwable);

    void b(String content);
}
