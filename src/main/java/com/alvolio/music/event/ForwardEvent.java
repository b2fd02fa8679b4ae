package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A chat message is to be forwarded.
 */
public class ForwardEvent extends BaseEvent {

    public int fromType;
}
