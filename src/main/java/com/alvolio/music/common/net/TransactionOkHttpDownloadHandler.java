/*
 * Saves a downloaded body to a file under G.APP_MUSIC and reports the result to a
 * TransactionListener on the main thread. onResponse streams the bytes and, when the request tag
 * is a BaseTag, updates its progress and done flag. It then sends the request URL as the success
 * data. Both the success and failure paths drop the request's string key from BaseNetCenter.reqs.
 * A request tagged with a BaseActivity gets the untagged callbacks.
 */
package com.alvolio.music.common.net;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseNetCenter;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TransactionOkHttpDownloadHandler implements Callback {

    TransactionListener mTransactionListener;
    private Handler mDelivery;

    private String fileName;

    /**
     * @param transactionListener 监听回调
     * @param fileName 指定的文件名称
     */
    public TransactionOkHttpDownloadHandler(TransactionListener transactionListener, String fileName) {
        // Posting to the main looper lets listeners touch views, although OkHttp calls back on its
        // own threads.
        this.mDelivery = new Handler(Looper.getMainLooper());
        this.mTransactionListener = transactionListener;
        this.fileName = fileName;
    }

    void sendResponse(final String responseString) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                mTransactionListener.onSuccess(responseString);
            }
        });
    }

    void sendResponseWithTag(final String responseString, final Object tag) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                mTransactionListener.onSuccess(responseString, tag);
            }
        });
    }

    @Override
    public void onFailure(final Request request, final IOException e) {

        MyLogUtil.e("TransactionOkHttpDownloadHandler", request.toString());
        removeCurrentUrlReuest(request.toString());
        // 根据tag是否为Activity选择回调方式
        if (request.tag() instanceof BaseActivity) {
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    // An existing NetWorkException keeps its code, and any other IOException
                    // becomes code -1. The non-activity branch below always uses -1 and passes the
                    // raw tag.
                    mTransactionListener.onFailure(e instanceof NetWorkException ? (NetWorkException) e : new NetWorkException(-1, e));
                }
            });
        } else {
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    mTransactionListener.onFailure(new NetWorkException(-1, e), request.tag());
                }
            });
        }
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // 获取文件的总长度
        long sum = 0;
        long totallength = response.body().contentLength();
        InputStream is = response.body().byteStream();
        Object tag = response.request().tag();
        // Only a BaseTag gets progress and isDownloaded updates, and its url gives the file name.
        // Otherwise the constructor's fileName is used.
        BaseTag t = tag instanceof BaseTag ? (BaseTag) tag : null;
        byte[] bytes = new byte[1024];
        int len;
        File mCaptureFile;
        File dest = new File(G.APP_MUSIC);
        // 判断文件目录是否存在，不存在再创建目录
        if (!dest.exists()) {
            dest.mkdirs();
        }
        if (t != null) {
            mCaptureFile = new File(dest + File.separator + StringUtils.getHttpFileName(t.url));
        } else {
            mCaptureFile = new File(dest + File.separator + fileName);
        }
        if (!mCaptureFile.exists()) {
            mCaptureFile.createNewFile();
        }
        // FileOutputStream truncates an existing file, so a repeated download replaces it rather
        // than appending.
        FileOutputStream fom = new FileOutputStream(mCaptureFile);
        BufferedOutputStream bos = new BufferedOutputStream(fom);
        try {
            while ((len = is.read(bytes)) > 0) {
                sum += len;
                if (t != null && totallength > 0) {
                    // Fraction of bytes read so far: 512 of 2048 gives 0.25. It is skipped when
                    // the length is unknown (-1) or zero.
                    t.progress = sum * 1.0f / totallength;
                }
                bos.write(bytes, 0, len);
            }
            bos.flush();
            bos.close();
            is.close();
        } catch (IOException e) {
            // a body cut off midway is reported as the failure OkHttp no longer reports once
            // onResponse has been called
            onFailure(response.request(), e);
            return;
        }
        // isDownloaded is set when the bytes read equal the declared content length, or when the
        // body came without one (-1) and was read to its end.
        if ((sum == totallength || totallength == -1) && t != null) {
            t.isDownloaded = true;
        }
        if (response.request().tag() instanceof BaseActivity) {
            sendResponse(response.request().url().toString());
        } else {
            // Passes t rather than the raw request tag, and t is null when the tag is not a
            // BaseTag.
            sendResponseWithTag(response.request().url().toString(), t);
        }

        // Removed only after the success callback has been posted. The failure path removes the
        // key inside onFailure.
        removeCurrentUrlReuest(response.request().toString());
    }

    private void removeCurrentUrlReuest(String object) {
        BaseNetCenter.reqs.remove(object);
    }

}
