package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;

/**
 * The user was invited into a discussion (UDP push).
 */
public class CreateDiscussionMessageEvent extends BaseEvent {

    public DiscussionBean discussionBean;

    public CreateDiscussionMessageEvent(DiscussionBean discussionBean) {
        this.discussionBean = discussionBean;
    }
}
