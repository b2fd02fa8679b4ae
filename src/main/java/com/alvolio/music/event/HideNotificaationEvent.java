package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Cancel the notification with this id.
 */
public class HideNotificaationEvent extends BaseEvent {

    public int type;

    public HideNotificaationEvent(int type) {
        this.type = type;
    }
}
