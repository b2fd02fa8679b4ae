package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A child tab was chosen in the growth labels.
 */
public class GrowUpChildChangeEvent extends BaseEvent {

    public int position;

    public GrowUpChildChangeEvent(int position) {
        this.position = position;
    }
}
