package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The like state of topic q_id changed in its detail screen.
 */
public class QAPostTopicLikeEvent extends BaseEvent {

    public int position;
    public int is_support;
    public int q_id;

    public QAPostTopicLikeEvent(int position, int is_support, int q_id) {
        this.position = position;
        this.is_support = is_support;
        this.q_id = q_id;
    }
}
