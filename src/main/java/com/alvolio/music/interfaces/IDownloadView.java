package com.alvolio.music.interfaces;

import com.alvolio.music.base.IBaseView;

/**
 * Told when a download of IDownloadPersenter has finished.
 */
public interface IDownloadView extends IBaseView {

    void downlaodCallback();
}
