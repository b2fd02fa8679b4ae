package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A filter was chosen in the map filter.
 */
public class FilterEvent extends BaseEvent {

    public int fromType;
    public String attr;
}
