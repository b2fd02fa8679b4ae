/*
 * Sending in a chat: a direct message, a discussion message, or an image file whose upload reports
 * progress and carries a caller-chosen tag.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.vo.request.SendGMessageRequest;
import com.alvolio.music.modules.im.vo.request.SendMessageRequest;

import java.io.File;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

public interface ISendMessagePresenter {
    void sendMessage(SendMessageRequest request);

    void sendGMessage(SendGMessageRequest request);

    void sendImageMessage(File file, Object tag, ProgressListener progressListener);
}
