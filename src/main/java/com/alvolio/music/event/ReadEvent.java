package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Notices were read.
 */
public class ReadEvent extends BaseEvent {
}
