package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The like state of topic q_id changed in "my zone".
 */
public class QAPostTopicLikeInMyFragmentEvent extends BaseEvent {

    public int is_support;
    public int q_id;

    public QAPostTopicLikeInMyFragmentEvent(int is_support, int q_id) {
        this.is_support = is_support;
        this.q_id = q_id;
    }
}
