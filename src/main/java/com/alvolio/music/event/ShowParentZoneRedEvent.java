package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A new parent-zone notice arrived.
 */
public class ShowParentZoneRedEvent extends BaseEvent {
}
