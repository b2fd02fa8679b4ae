package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Delete was tapped on one of the parent's own topics.
 */
public class PMyZoneDelEvent extends BaseEvent {

    public int position;

    public PMyZoneDelEvent(int position) {
        this.position = position;
    }
}
