/*
 * Both callbacks get back the tag passed to downloadWithTag, so one view can tell several
 * downloads apart.
 */
package com.alvolio.music.interfaces;

import com.alvolio.music.base.IBaseView;

/**
 * Results of IDownloadProgressPersenter.downloadWithTag, by tag.
 */
public interface IDownloadProgressView extends IBaseView {

    void downlaodWithProgressCallback(Object tag);

    void downlaodWithProgressError(Object tag);
}
