package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The user was removed from a discussion; id is its row id.
 */
public class RemovedFromDisEvent extends BaseEvent {

    public String id;

    public RemovedFromDisEvent(String id) {
        this.id = id;
    }
}
