/*
 * Carries the renamed discussion as a DiscussionBean; the constructor keeps the reference it is
 * given.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;

/**
 * A discussion was renamed.
 */
public class ModifyDisNameEvent extends BaseEvent {

    public DiscussionBean discussionBean;

    public ModifyDisNameEvent(DiscussionBean discussionBean) {
        this.discussionBean = discussionBean;
    }
}
