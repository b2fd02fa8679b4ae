/**
 * Replaces xUtils 2's ResponseInfo for this app: the result of a finished request.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
