package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Messages were read or deleted; type 1 means a friend was deleted.
 */
public class MessageRefreshEvent extends BaseEvent {

    public int type;

    public MessageRefreshEvent() {
    }

    public MessageRefreshEvent(int type) {
        this.type = type;
    }
}
