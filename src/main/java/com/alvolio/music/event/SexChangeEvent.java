package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The user's sex changed (index of the choice).
 */
public class SexChangeEvent extends BaseEvent {

    public int index;

    public SexChangeEvent(int index) {
        this.index = index;
    }
}
