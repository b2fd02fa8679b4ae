package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;

/**
 * A distance was chosen in the map.
 */
public class KMEvent extends BaseEvent {

    public int fromType;
    public String range;
}
