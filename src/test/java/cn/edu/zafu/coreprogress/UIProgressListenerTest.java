package cn.edu.zafu.coreprogress;

import android.os.Looper;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.edu.zafu.coreprogress.helper.ProgressHelper;
import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UIProgressListenerTest {

    @Test
    public void uploadProgressReachesTheMainThreadInOrder() throws Exception {
        final List<String> calls = new ArrayList<String>();
        final Thread main = Thread.currentThread();
        final UIProgressListener listener = new UIProgressListener() {
            @Override
            public void onUIStart(long currentBytes, long contentLength, boolean done) {
                calls.add("start");
            }

            @Override
            public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag) {
                assertTrue(Thread.currentThread() == main);
                calls.add(currentBytes + "/" + contentLength + (done ? " done" : ""));
            }

            @Override
            public void onUIFinish(long currentBytes, long contentLength, boolean done) {
                calls.add("finish");
            }

            @Override
            public void onFailed(Object tag) {
                calls.add("failed " + tag);
            }
        };
        // 20000 bytes go out in several okio segments from a worker thread
        final RequestBody body = ProgressHelper.addProgressRequestListener(
                RequestBody.create(MediaType.parse("application/octet-stream"), new byte[20000]), listener);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    body.writeTo(new Buffer());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        worker.start();
        worker.join();
        assertTrue(calls.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        int n = calls.size();
        assertTrue(calls.toString(), n >= 4);
        assertEquals("start", calls.get(0));
        assertEquals("20000/20000 done", calls.get(n - 2));
        assertEquals("finish", calls.get(n - 1));
        assertTrue(calls.toString(), !calls.subList(0, n - 2).toString().contains("done"));

        listener.onProgress(5, 10, false, "rec-1");
        listener.failed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed rec-1", calls.get(calls.size() - 1));
    }
}
