/*
 * Lazily created singleton that downloads a URL to a file. download builds a GET request and
 * enqueues it on the OkHttp client, whose builder is passed to l.a.a.b.b().g before it is built.
 * The response body is streamed to destFileDir/destFileName on OkHttp's background thread, and the
 * outcome is posted to the main thread. The same URL is also passed to l.a.a.b.b().a, and both of
 * that call's callbacks are relayed directly to the DownloadCallback.
 */
package com.bh.llp.llpflutter.k;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private OkHttpClient client ;
    private static FileDownloader instance;
    /**
     * Bound to the main looper, so onSuccess and the OkHttp-path onFailure run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private FileDownloader() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        l.a.a.b.b().g(builder);
        client=builder.build();
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }

        return instance;
    }

    public void download(String url, final String destFileDir, final String destFileName, final DownloadCallback callback) {

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        final Request request = requestBuilder.build();
        //失败也在主线程通知
        final Runnable failure = new Runnable() {
            @Override
            public void run() {
                callback.onFailure();
            }
        };

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(failure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // A non-2xx status throws; a 404, for example, becomes 'HTTP 404'. The catch
                    // then reports failure, and no file is created.
                    if (!response.isSuccessful()) { //服务器返回错误，不写入文件
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = new File(destFileDir, destFileName);
                    // Missing parent directories are created. For example, a directory of
                    // '/sdcard/Download/' with the name 'a.apk' writes /sdcard/Download/a.apk. An
                    // existing file is overwritten from the start.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    fos = new FileOutputStream(file);
                    // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }

                    fos.flush();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                } catch (Exception e) {
                    Log.e("", e.getMessage());
                    handler.post(failure);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });

        l.a.a.b.b().a(url, new l.a.a.a() {
            @Override
            public void a(long id, Exception e) {
                callback.onFailure();
            }

            @Override
            public void b(l.a.a.c.a progress) {
                callback.onProgress(progress);
            }
        });
    }

    public interface DownloadCallback {
        void onFailure();

        void onSuccess();

        void onProgress(l.a.a.c.a progress);
    }
}
