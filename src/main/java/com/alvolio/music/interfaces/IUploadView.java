/*
 * Success callbacks get the parsed upload response, the tagged one also its tag.
 */
package com.alvolio.music.interfaces;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;

/**
 * Results of IUploadPresenter.
 */
public interface IUploadView extends IBaseView {

    void uploadCallback(UploadPhotoResponse uploadPhotoResponse);

    void uploadWithTagCallback(UploadPhotoResponse uploadPhotoResponse, Object tag);

    /**
     * On failure only the tag comes back, with no response.
     */
    void uploadWithTagCallbackError(Object tag);
}
