/**
 * Replaces xUtils 2's HttpHandler for this app: the handle of one download; once cancelled, its
 * callbacks are no longer called.
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
