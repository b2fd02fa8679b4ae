/*
 * Model that sends files to URLs.UPLOAD through OkHttpNetCenter. It reports byte progress to the
 * ProgressListener and wraps the TransactionListener in a TransactionOkHttpStringHandler that
 * turns the response into string callbacks. The tagged variant passes a caller-chosen tag, and
 * cancleTag with that same tag targets the upload later.
 */
package com.alvolio.music.common.net.upload;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.TransactionOkHttpStringHandler;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.interfaces.IUploadModel;

import java.io.File;

/**
 * 上传文件到 URLs.UPLOAD(表单字段 "another"), 回答交给 TransactionOkHttpStringHandler
 */
public class UploadModelImpl extends BaseModel implements IUploadModel {

    @Override
    public void upload(File file, ProgressListener progressListener, TransactionListener transactionListener) {
        // 以当前页面为 tag, 回答走不带 tag 的回调
        OkHttpNetCenter.getInstance().upload(file, URLs.UPLOAD, progressListener,
                new TransactionOkHttpStringHandler(transactionListener));
    }

    @Override
    public void uploadWithTag(File file, ProgressListener progressListener, TransactionListener transactionListener,
                              Object tag) {
        // Same request as upload but with an explicit tag, so a page can start several uploads and
        // address each one separately.
        OkHttpNetCenter.getInstance().upload(file, URLs.UPLOAD, progressListener,
                new TransactionOkHttpStringHandler(transactionListener), tag);
    }

    @Override
    public void cancleTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, Object tag) {
        // The cancellation itself and the call to onTagCalcelListener are left to OkHttpNetCenter.
        OkHttpNetCenter.getInstance().cancleTag(onTagCalcelListener, tag);
    }
}
