package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A question or answer of the parent was deleted; type is "question" or "answer".
 */
public class DelMyTopicRefresh extends BaseEvent {

    public int qid;
    public String type;

    public DelMyTopicRefresh(int qid, String type) {
        this.qid = qid;
        this.type = type;
    }
}
