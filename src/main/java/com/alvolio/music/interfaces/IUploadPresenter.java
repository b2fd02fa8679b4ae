package com.alvolio.music.interfaces;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.common.net.OkHttpNetCenter;

import java.io.File;

/**
 * Uploads a file (a photo) and hands the answer to the IUploadView.
 */
public interface IUploadPresenter {

    void upload(File file, ProgressListener progressListener);

    void uploadWithTag(File file, ProgressListener progressListener, Object tag);

    void cancleUploadTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, Object tag);
}
