package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The network came or went.
 */
public class NetWorkStateEvent extends BaseEvent {

    public boolean isOk;
}
