package com.alvolio.music.event.parents;

import com.alvolio.music.base.BaseEvent;

/**
 * A bound child row was tapped.
 */
public class OnContentClickEvent extends BaseEvent {

    public int position;

    public OnContentClickEvent(int position) {
        this.position = position;
    }
}
