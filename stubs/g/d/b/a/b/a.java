// Stand-in for OPPO HeyTap Push's callback interface (under the name the app calls it by).
package g.d.b.a.b;

public interface a {

    void a(int code, String result);

    void b(int code, int status);

    void c(int code, int status);

    void d(int code, String status);

    void e(int code);

    void f(int code, String registerId);
}
