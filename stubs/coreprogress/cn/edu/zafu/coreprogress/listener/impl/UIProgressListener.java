// Replaces cn.edu.zafu.coreprogress.listener.impl.UIProgressListener of the CoreProgress fork (not
// served by any registry).
package cn.edu.zafu.coreprogress.listener.impl;

import android.os.Handler;
import android.os.Looper;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

/**
 * A ProgressListener that passes each report on to the main thread: onUIStart before the first
 * progress, onUIProgress for each, onUIFinish after the last (done), onFailed on failure.
 */
public abstract class UIProgressListener implements ProgressListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean started;
    private volatile Object lastTag;

    @Override
    public void onProgress(final long currentBytes, final long contentLength, final boolean done, final Object tag) {
        lastTag = tag;
        if (!started) {
            started = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onUIStart(currentBytes, contentLength, done);
                }
            });
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIProgress(currentBytes, contentLength, done, tag);
            }
        });
        if (done) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onUIFinish(currentBytes, contentLength, done);
                }
            });
        }
    }

    /** Reports onFailed with the tag of the last progress (null if none came). */
    @Override
    public void failed() {
        final Object tag = lastTag;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailed(tag);
            }
        });
    }

    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag);

    public abstract void onFailed(Object tag);

    public void onUIStart(long currentBytes, long contentLength, boolean done) {
    }

    public void onUIFinish(long currentBytes, long contentLength, boolean done) {
    }
}
