/*
 * Carries the member whose card name in a discussion changed, as a DiscussionMemberBean that the
 * constructor stores exactly as passed.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;

/**
 * A member's card name in a discussion changed.
 */
public class ModifyDisMemberNameEvent extends BaseEvent {

    public DiscussionMemberBean discussionMemberBean;

    public ModifyDisMemberNameEvent(DiscussionMemberBean discussionMemberBean) {
        this.discussionMemberBean = discussionMemberBean;
    }
}
