// Replaces cn.edu.zafu.coreprogress.listener.ProgressListener of the CoreProgress fork (not served
// by any registry); the fork adds the call's tag and failed().
package cn.edu.zafu.coreprogress.listener;

/** Progress of an upload or download, called on the thread that moves the bytes. */
public interface ProgressListener {

    void onProgress(long currentBytes, long contentLength, boolean done, Object tag);

    void failed();
}
