// Stand-in for the download progress library's progress: f() the percent, g() the content length
// (-1 when unknown), h() whether the body has been read to its end.
package l.a.a.c;

public class a {

    private final long currentBytes;
    private final long contentLength;
    private final boolean finished;

    public a(long currentBytes, long contentLength, boolean finished) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finished = finished;
    }

    public int f() {
        if (contentLength <= 0) {
            return finished ? 100 : 0;
        }
        return (int) (currentBytes * 100 / contentLength);
    }

    public long g() {
        return contentLength;
    }

    public boolean h() {
        return finished;
    }
}
