// Replaces cn.edu.zafu.coreprogress.helper.ProgressHelper of the CoreProgress fork (not served by
// any registry), on OkHttp 2.7.5.
package cn.edu.zafu.coreprogress.helper;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import cn.edu.zafu.coreprogress.listener.ProgressListener;
import cn.edu.zafu.coreprogress.progress.ProgressRequestBody;
import cn.edu.zafu.coreprogress.progress.ProgressResponseBody;

/** Wraps request bodies and clients so that uploads and downloads report their progress. */
public class ProgressHelper {

    /** A copy of the client whose responses report download progress, with a null tag. */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, ProgressListener progressListener) {
        return addProgressResponseListenerWithTag(client, progressListener, null);
    }

    /** A copy of the client whose responses report download progress with the given tag. */
    public static OkHttpClient addProgressResponseListenerWithTag(OkHttpClient client,
                                                                  final ProgressListener progressListener,
                                                                  final Object tag) {
        OkHttpClient clone = client.clone();
        clone.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response original = chain.proceed(chain.request());
                return original.newBuilder()
                        .body(new ProgressResponseBody(original.body(), progressListener, tag))
                        .build();
            }
        });
        return clone;
    }

    /** The body reporting upload progress (tag null). */
    public static ProgressRequestBody addProgressRequestListener(RequestBody requestBody,
                                                                 ProgressListener progressListener) {
        return new ProgressRequestBody(requestBody, progressListener);
    }
}
