package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A friend was deleted.
 */
public class DeleteFriendEvent extends BaseEvent {
}
