package com.lidroid.xutils.http;

/**
 * Replaces xUtils 2's ResponseInfo for this app: the result of a finished request.
 */
public class ResponseInfo<T> {

    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
