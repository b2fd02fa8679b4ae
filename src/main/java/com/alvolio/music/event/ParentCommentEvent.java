package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Comment was tapped on an answer; y is its screen position.
 */
public class ParentCommentEvent extends BaseEvent {

    public int position;
    public int y;

    public ParentCommentEvent(int position, int y) {
        this.position = position;
        this.y = y;
    }
}
