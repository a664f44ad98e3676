package com.bh.llp.llpflutter.k;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import m.a0;
import m.c0;
import m.e0;
import m.f_2;
import m.g_2;

public class FileDownloader {
    private a0 client ;
    private static FileDownloader instance;
    private Handler handler = new Handler(Looper.getMainLooper());

    private FileDownloader() {
        a0.a builder = new a0.a();
        l.a.a.b.b().g(builder);
        client=builder.b();
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }

        return instance;
    }

    public void download(String url, final String destFileDir, final String destFileName, final DownloadCallback callback) {

        c0.a requestBuilder = new c0.a();
        requestBuilder.g(url);
        final c0 request = requestBuilder.a();

        client.v(request).b(new g_2() {
            @Override
            public void b(f_2 call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void a(f_2 call, e0 response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.c().c();
                    File file = new File(destFileDir, destFileName);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    fos = new FileOutputStream(file);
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
                    callback.onFailure();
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
            public void a(long length, Exception e) {
                callback.onFailure();
            }

            @Override
            public void b(l.a.a.c.a error) {
                callback.onError(error);
            }
        });
    }

    public interface DownloadCallback {
        void onFailure();

        void onSuccess();

        void onError(l.a.a.c.a error);
    }
}
