package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A local growth label was chosen.
 */
public class LocaLabelChangeEvent extends BaseEvent {

    public int positon;

    public LocaLabelChangeEvent(int positon) {
        this.positon = positon;
    }
}
