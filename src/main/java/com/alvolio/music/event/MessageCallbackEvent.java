/*
 * Carries the recalled chat message as a ChatBean, which the constructor stores as the reference
 * it is given.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

/**
 * A chat message was recalled.
 */
public class MessageCallbackEvent extends BaseEvent {

    public ChatBean chatBean;

    public MessageCallbackEvent(ChatBean chatBean) {
        this.chatBean = chatBean;
    }
}
