/*
 * Carries a posted comment: the answer's position, the comment text, a to_parent id and a type
 * code, all set together by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A comment was posted on the answer at position.
 */
public class QAPostCommitEvent extends BaseEvent {

    public int position;
    public String content;
    public int to_parent;
    public int type;

    public QAPostCommitEvent(int position, String content, int to_parent, int type) {
        this.position = position;
        this.content = content;
        this.to_parent = to_parent;
        this.type = type;
    }
}
