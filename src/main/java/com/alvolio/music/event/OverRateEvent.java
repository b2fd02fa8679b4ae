package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The over rate of a guess-word level is known.
 */
public class OverRateEvent extends BaseEvent {
}
