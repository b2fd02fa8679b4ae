package com.alvolio.music.interfaces;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;

import java.io.File;

/**
 * Uploads a file to the server, optionally under a tag that can cancel it.
 */
public interface IUploadModel {

    void upload(File file, ProgressListener progressListener, TransactionListener transactionListener);

    void uploadWithTag(File file, ProgressListener progressListener, TransactionListener transactionListener, Object tag);

    void cancleTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, Object tag);
}
