package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The collected questions changed.
 */
public class CollectionEvent extends BaseEvent {
}
