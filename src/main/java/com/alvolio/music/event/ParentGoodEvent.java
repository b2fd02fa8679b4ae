package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Like was tapped on an answer.
 */
public class ParentGoodEvent extends BaseEvent {

    public int position;

    public ParentGoodEvent(int position) {
        this.position = position;
    }
}
