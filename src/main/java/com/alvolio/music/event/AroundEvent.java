package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A distance was chosen in the map filter.
 */
public class AroundEvent extends BaseEvent {

    public int fromType;
    public String number;
    public String range;
    public String name;
}
