package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;

/**
 * Members were added to a discussion (UDP push).
 */
public class AddMemberEvent extends BaseEvent {

    public DiscussionBean discussionBean;

    public AddMemberEvent(DiscussionBean discussionBean) {
        this.discussionBean = discussionBean;
    }
}
