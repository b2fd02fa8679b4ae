/*
 * Drives the string handler directly with locally built responses and failures, and records what
 * reaches its listener together with the tag. Delivery is checked only after the main looper has
 * run its queued tasks. Each case therefore idles the looper before it asserts, and an assertion
 * made without that would see nothing.
 */
package com.alvolio.music.common.net;

import com.alvolio.music.common.exception.NetWorkException;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.SocketTimeoutException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The outcomes the string handler hands to a listener for a request not tagged by an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionOkHttpStringHandlerTest {

    /**
     * Compared by identity with `assertSame`, to prove the request's own tag object is handed back
     * on both the success and the failure path.
     */
    private final Object tag = new Object();
    /**
     * Never contacted; it only gives the built responses and the failures a request that carries
     * the tag.
     */
    private final Request request = new Request.Builder().url("http://127.0.0.1/api2/x").tag(tag).build();

    private String success;
    private Object successTag;
    private NetWorkException failure;
    private Object failureTag;

    /**
     * The listener records the last value and tag of each outcome; the fields stay null until a
     * call arrives.
     */
    private final TransactionOkHttpStringHandler handler = new TransactionOkHttpStringHandler(new TransactionListener() {
        @Override
        public void onSuccess(String data, Object t) {
            success = data;
            successTag = t;
        }

        @Override
        public void onFailure(NetWorkException e, Object t) {
            failure = e;
            failureTag = t;
        }
    });

    /**
     * Wraps the body in a 200 HTTP/1.1 response for the shared request, then idles the main looper
     * so the listener call has run before the caller asserts.
     */
    private void respond(String body) throws IOException {
        handler.onResponse(new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void normalCodeReachesTheListenerWithTheTag() throws IOException {
        respond("{\"code\":200,\"msg\":\"ok\"}");
        assertEquals("{\"code\":200,\"msg\":\"ok\"}", success);
        assertSame(tag, successTag);
    }

    @Test
    public void emptyOrMalformedBodyIsCodeMinus3() throws IOException {
        // An empty body and a truncated JSON object both end as failure code -3, and neither one
        // counts as a success.
        respond("");
        assertEquals(-3, failure.errorCode);
        // Cleared so that the second assertion cannot pass on the value left by the first
        // response.
        failure = null;
        respond("{\"code\":");
        assertEquals(-3, failure.errorCode);
        assertSame(tag, failureTag);
        assertNull(success);
    }

    @Test
    public void code700NeverReachesTheListener() throws IOException {
        // A parseable body with code 700 produces neither a success nor a failure call, so both
        // recorded fields stay null.
        respond("{\"code\":700,\"msg\":\"您的账号在别处登录\"}");
        assertNull(success);
        assertNull(failure);
    }

    @Test
    public void failuresMapToTimeoutOrRequestError() {
        // An IOException whose cause is a SocketTimeoutException maps to -4, while one without
        // that cause maps to -1.
        handler.onFailure(request, new IOException("x", new SocketTimeoutException()));
        ShadowLooper.idleMainLooper();
        assertEquals(-4, failure.errorCode);

        handler.onFailure(request, new IOException("refused"));
        ShadowLooper.idleMainLooper();
        assertEquals(-1, failure.errorCode);

        // the app's own code passes through unchanged
        handler.onFailure(request, new NetWorkException(-2));
        ShadowLooper.idleMainLooper();
        assertEquals(-2, failure.errorCode);
        assertSame(tag, failureTag);
    }
}
