// Stand-in for the download progress library's listener: a(id, e) on an error, b(progress) as bytes arrive.
package l.a.a;

public interface a {

    void a(long id, Exception e);

    void b(l.a.a.c.a progress);
}
