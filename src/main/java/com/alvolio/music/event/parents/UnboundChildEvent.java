package com.alvolio.music.event.parents;

import com.alvolio.music.base.BaseEvent;

/**
 * A child was unbound from the parent.
 */
public class UnboundChildEvent extends BaseEvent {
}
