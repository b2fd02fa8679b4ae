package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A parent-zone notice of this type was read.
 */
public class RefreshParentZoneRedEvent extends BaseEvent {

    public int type;
}
