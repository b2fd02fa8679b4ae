package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Back was pressed in the map filter.
 */
public class BackEvent extends BaseEvent {
}
