package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The members of a discussion were reloaded.
 */
public class GetDiscussionDetailEvent extends BaseEvent {

    public int dis_id;

    public GetDiscussionDetailEvent(int dis_id) {
        this.dis_id = dis_id;
    }
}
