package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A question was removed from the wrong-question library.
 */
public class RemovePracticeEvent extends BaseEvent {
}
