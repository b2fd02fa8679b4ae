package com.alvolio.music.event.parents;

import com.alvolio.music.base.BaseEvent;

/**
 * Delete was tapped on a bound child row.
 */
public class OnDeleteClickEvent extends BaseEvent {

    public int position;

    public OnDeleteClickEvent(int position) {
        this.position = position;
    }
}
