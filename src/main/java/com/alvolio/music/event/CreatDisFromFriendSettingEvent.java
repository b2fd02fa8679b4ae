package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A discussion was created from a friend's settings.
 */
public class CreatDisFromFriendSettingEvent extends BaseEvent {
}
