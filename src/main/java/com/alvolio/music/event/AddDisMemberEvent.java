package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A member was added to the discussion shown by DiscussionDetailActivity.
 */
public class AddDisMemberEvent extends BaseEvent {
}
