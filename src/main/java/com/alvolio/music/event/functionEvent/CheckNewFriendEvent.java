package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;

/**
 * The friend requests were looked at.
 */
public class CheckNewFriendEvent extends BaseEvent {
}
