package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A city was chosen.
 */
public class SeleteCityEvent extends BaseEvent {

    public int fromType;
    public String city_name;
}
