package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A chat message was forwarded.
 */
public class ForwardSuccessEvent extends BaseEvent {

    public int type;

    public ForwardSuccessEvent(int type) {
        this.type = type;
    }
}
