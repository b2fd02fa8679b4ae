/*
 * OkHttp interceptor that logs the method and URL before passing the request down the chain, then
 * logs the response code with the elapsed time.
 */
package com.alvolio.music.common.net;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zdj.utils.MyLogUtil;

import java.io.IOException;

/**
 * 记录每个请求的方法、地址、响应码和耗时
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        MyLogUtil.d(TAG, request.method() + " " + request.urlString());
        Response response = chain.proceed(request);
        // The nanosecond difference divided by 1,000,000 gives milliseconds, e.g. 250,000,000 ns
        // logs as 250ms; it covers everything later in the chain.
        long ms = (System.nanoTime() - start) / 1000000;
        MyLogUtil.d(TAG, response.code() + " " + request.urlString() + " (" + ms + "ms)");
        return response;
    }
}
