package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The map filter popup closed.
 */
public class PopDismissEvent extends BaseEvent {
}
