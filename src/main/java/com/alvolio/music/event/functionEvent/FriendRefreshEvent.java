package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;

/**
 * The friend list was stored anew.
 */
public class FriendRefreshEvent extends BaseEvent {
}
