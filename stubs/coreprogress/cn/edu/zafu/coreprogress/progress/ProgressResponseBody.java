// Replaces cn.edu.zafu.coreprogress.progress.ProgressResponseBody of the CoreProgress fork (not
// served by any registry).
package cn.edu.zafu.coreprogress.progress;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import cn.edu.zafu.coreprogress.listener.ProgressListener;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/** A response body that reports the bytes read with the call's tag; done at the end of the stream. */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private final Object tag;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener, Object tag) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
        this.tag = tag;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() throws IOException {
        if (bufferedSource == null) {
            final long contentLength = contentLength();
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long read = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    read += n != -1 ? n : 0;
                    if (progressListener != null) {
                        progressListener.onProgress(read, contentLength, n == -1, tag);
                    }
                    return n;
                }
            });
        }
        return bufferedSource;
    }
}
