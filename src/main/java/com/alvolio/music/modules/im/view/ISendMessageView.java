/*
 * Send results, each paired with the tag the caller attached, so each answer finds its own
 * message. Text and image sends have separate success and failure callbacks.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.SendMessageResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;

public interface ISendMessageView extends IBaseView {
    void sendMessageCallback(SendMessageResponse sendMessageResponse, Object tag);

    void sendMessageErrorCallback(Object tag);

    void sendImageMessageCallback(UploadPhotoResponse uploadPhotoResponse, Object tag);

    void sendImageMessageCallbackFailed(Object tag);
}
