package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A game result is to be shared with a friend.
 */
public class ShareGameToFriendEvent extends BaseEvent {
}
