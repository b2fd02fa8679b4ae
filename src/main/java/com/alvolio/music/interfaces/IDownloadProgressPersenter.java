package com.alvolio.music.interfaces;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.common.net.BaseTag;

/**
 * Downloads a file with progress; the tag comes back in the view's callbacks.
 */
public interface IDownloadProgressPersenter {

    void downloadWithTag(String url, UIProgressListener uiProgressListener, BaseTag tag);
}
