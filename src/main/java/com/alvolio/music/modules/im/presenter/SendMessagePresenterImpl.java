/*
 * Text messages to a friend and to a discussion share one listener factory, listener(tag), which
 * captures the request's tag so the view can match each answer to the message it sent. Image
 * uploads use a plain TransactionListener instead, hand the tag to model.upload and get it back in
 * the tagged callbacks. The model is created in initModel and must exist before any send.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.model.ChatNetModelImpl;
import com.alvolio.music.modules.im.view.ISendMessageView;
import com.alvolio.music.modules.im.vo.request.SendGMessageRequest;
import com.alvolio.music.modules.im.vo.request.SendMessageRequest;
import com.alvolio.music.modules.im.vo.response.SendMessageResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.JsonUtils;

import java.io.File;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

/**
 * Sends one-to-one (SENDMESSAGE) and discussion (SENDMSGTODISCUSSION) messages and uploads
 * pictures; every answer goes back with the request's tag.
 */
public class SendMessagePresenterImpl extends BasePresenter<ISendMessageView> implements ISendMessagePresenter {
    private ChatNetModelImpl model;

    public SendMessagePresenterImpl(ISendMessageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new ChatNetModelImpl(mView);
    }

    @Override
    public void sendMessage(SendMessageRequest request) {
        model.post(URLs.SENDMESSAGE, request, listener(request.tag));
    }

    @Override
    public void sendGMessage(SendGMessageRequest request) {
        model.post(URLs.SENDMSGTODISCUSSION, request, listener(request.tag));
    }

    private TransactionListener listener(final Object tag) {
        return new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                // Passed on without a code check, so the view sees whatever the body parsed to.
                mView.sendMessageCallback(JsonUtils.deserialize(data, SendMessageResponse.class), tag);
            }

            @Override
            public void onFailure(NetWorkException e) {
                mView.sendMessageErrorCallback(tag);
            }
        };
    }

    @Override
    public void sendImageMessage(File file, Object tag, ProgressListener progressListener) {
        // The callbacks' own tag parameter shadows the method's tag, so the view gets the tag
        // handed back by the upload, not the captured one.
        model.upload(file, progressListener, new TransactionListener() {
            @Override
            public void onSuccess(String data, Object tag) {
                UploadPhotoResponse response = JsonUtils.deserialize(data, UploadPhotoResponse.class);
                // An upload counts as done only when the body parses and carries img_path.
                // Otherwise the view gets the same failure callback as for a network error.
                if (response != null && response.img_path != null) {
                    mView.sendImageMessageCallback(response, tag);
                } else {
                    mView.sendImageMessageCallbackFailed(tag);
                }
            }

            @Override
            public void onFailure(NetWorkException e, Object tag) {
                mView.sendImageMessageCallbackFailed(tag);
            }
        }, tag);
    }
}
