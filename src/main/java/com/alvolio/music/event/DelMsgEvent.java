package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The parent-zone messages were cleared.
 */
public class DelMsgEvent extends BaseEvent {
}
