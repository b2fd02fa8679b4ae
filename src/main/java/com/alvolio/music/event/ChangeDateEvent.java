package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A date range was chosen in SelectDateWindow; type tells which screen asked.
 */
public class ChangeDateEvent extends BaseEvent {

    public int dateIndex;
    public int type;

    public ChangeDateEvent(int dateIndex, int type) {
        this.dateIndex = dateIndex;
        this.type = type;
    }
}
