package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

/**
 * A chat message arrived (null: offline messages were stored).
 */
public class ReceiveMessageEvent extends BaseEvent {

    public ChatBean chatBean;

    public ReceiveMessageEvent(ChatBean chatBean) {
        this.chatBean = chatBean;
    }
}
