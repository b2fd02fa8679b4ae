package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Delete was tapped on a message row.
 */
public class OnItemDeleteEvent extends BaseEvent {

    public int position;

    public OnItemDeleteEvent(int position) {
        this.position = position;
    }
}
