/*
 * Holds the new discussion; with no constructor, senders set discussionBean directly.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;

/**
 * A discussion was created.
 */
public class CreateDiscussionEvent extends BaseEvent {

    public DiscussionBean discussionBean;
}
