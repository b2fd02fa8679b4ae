package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Like was tapped on one of the parent's own topics.
 */
public class PMyZoneItemSupportEvent extends BaseEvent {

    public int position;

    public PMyZoneItemSupportEvent(int position) {
        this.position = position;
    }
}
