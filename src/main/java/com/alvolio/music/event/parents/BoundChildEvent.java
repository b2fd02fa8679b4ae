package com.alvolio.music.event.parents;

import com.alvolio.music.base.BaseEvent;

/**
 * A child was bound to the parent.
 */
public class BoundChildEvent extends BaseEvent {
}
