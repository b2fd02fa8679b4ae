package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

/**
 * A chat message was forwarded and sent.
 */
public class MessageForwardCallbackEvent extends BaseEvent {

    public ChatBean chatBean;

    public MessageForwardCallbackEvent(ChatBean chatBean) {
        this.chatBean = chatBean;
    }
}
