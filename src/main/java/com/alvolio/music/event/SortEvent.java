package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A sort order was chosen in the map filter.
 */
public class SortEvent extends BaseEvent {

    public int fromType;
    public String sort;
    public String sortname;
}
