package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * An answer was posted to the topic q_id, which now has answer_size answers.
 */
public class QAPostAnswerEvent extends BaseEvent {

    public int position;
    public int answer_size;
    public int type;
    public int q_id;

    public QAPostAnswerEvent(int position, int answer_size, int type, int q_id) {
        this.position = position;
        this.answer_size = answer_size;
        this.type = type;
        this.q_id = q_id;
    }
}
