package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Like was tapped on a comment.
 */
public class PostReplayGoodClickEvent extends BaseEvent {

    public int position;

    public PostReplayGoodClickEvent(int position) {
        this.position = position;
    }
}
