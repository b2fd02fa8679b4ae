package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A message row was tapped.
 */
public class OnItemClickEvent extends BaseEvent {

    public int position;

    public OnItemClickEvent(int position) {
        this.position = position;
    }
}
