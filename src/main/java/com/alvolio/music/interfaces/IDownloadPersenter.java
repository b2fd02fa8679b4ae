package com.alvolio.music.interfaces;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

/**
 * Downloads a file (the new apk) under the given name, reporting progress.
 */
public interface IDownloadPersenter {

    void download(String url, String fileName, UIProgressListener uiProgressListener);
}
