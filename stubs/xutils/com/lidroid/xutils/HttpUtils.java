/**
 * Replaces xUtils 2's HttpUtils for this app: downloads a URL into a file over HttpURLConnection
 * on a small thread pool, with the callbacks on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return download(url, target, false, callBack);
    }

    /** With autoResume, a partly written target is continued with a Range request. */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
            final RequestCallBack<File> callBack) {
        final HttpHandler<File> handle = new HttpHandler<File>();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, new File(target), autoResume, callBack);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!handle.isCancelled()) callBack.onSuccess(new ResponseInfo<File>(new File(target)));
                        }
                    });
                } catch (final HttpException e) {
                    fail(handle, callBack, e);
                } catch (IOException | RuntimeException e) {
                    fail(handle, callBack, new HttpException(e));
                }
            }
        });
        // Cancelling this handle only stops the success, failure and progress callbacks from being
        // posted. The fetch keeps running and keeps writing the target file. In xUtils itself,
        // cancel aborts the request and reports onCancelled.
        return handle;
    }

    private void fetch(String url, File file, boolean autoResume, final RequestCallBack<File> callBack)
            throws IOException, HttpException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long have = autoResume && file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (have > 0) {
            conn.setRequestProperty("Range", "bytes=" + have + "-");
        }
        try {
            int status = conn.getResponseCode();
            if (status == 416 && have > 0) {
                // the file is already whole
                return;
            }
            if (status < 200 || status >= 300) {
                throw new HttpException(status + " " + conn.getResponseMessage());
            }
            boolean append = status == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? have : 0;
            long length = conn.getContentLengthLong();
            final long total = length < 0 ? -1 : length + done;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    final long current = done;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, current, false);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private void fail(final HttpHandler<File> handle, final RequestCallBack<File> callBack,
            final HttpException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!handle.isCancelled()) callBack.onFailure(e, e.getMessage());
            }
        });
    }
}
