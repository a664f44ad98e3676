// Stand-in for the download progress library (under the names the app calls it by; no registry serves it here),
// on top of the real OkHttp: g(builder) makes the client count the bytes of each response body as they are read,
// and a(url, listener) has that url's progress told to the listener on the main thread.
package l.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class b {

    private static final b instance = new b();
    private final Map<String, List<a>> listeners = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicLong ids = new AtomicLong();

    public static b b() {
        return instance;
    }

    public OkHttpClient.Builder g(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            String url = chain.request().url().toString();
            long id = ids.incrementAndGet();
            Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            if (body == null) {
                return response;
            }
            long total = body.contentLength();
            BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n;
                    try {
                        n = super.read(sink, byteCount);
                    } catch (IOException e) {
                        tell(url, listener -> listener.a(id, e));
                        throw e;
                    }
                    read += Math.max(n, 0);
                    l.a.a.c.a progress = new l.a.a.c.a(read, total, n == -1);
                    tell(url, listener -> listener.b(progress));
                    return n;
                }
            });
            return response.newBuilder().body(ResponseBody.create(source, body.contentType(), total)).build();
        });
    }

    public void a(String url, a listener) {
        listeners.computeIfAbsent(url, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    // the listeners are looked up on the main thread, so one added right after the call starts still hears it all
    private void tell(String url, Event event) {
        handler.post(() -> {
            List<a> urlListeners = listeners.get(url);
            if (urlListeners != null) {
                for (a listener : urlListeners) {
                    event.on(listener);
                }
            }
        });
    }

    private interface Event {
        void on(a listener);
    }
}
