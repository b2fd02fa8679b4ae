package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A question was posted in the parent zone.
 */
public class AskQAEvent extends BaseEvent {
}
