package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A city was chosen in the map popup.
 */
public class SeleteCityInPopEvent extends BaseEvent {

    public int fromType;
    public String city_name;
}
