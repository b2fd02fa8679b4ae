package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.MessageListBean;

/**
 * Unread marks changed; with no messageListBean the list reloads.
 */
public class MessageRedEvent extends BaseEvent {

    public MessageListBean messageListBean;

    public MessageRedEvent() {
    }
}
