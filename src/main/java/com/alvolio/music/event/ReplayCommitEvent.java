package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QADetailFromServeBean;

/**
 * Reply was tapped on a comment; y is its screen position.
 */
public class ReplayCommitEvent extends BaseEvent {

    public QADetailFromServeBean.AnswersBean.CommentsBean commentsBean;
    public int y;

    public ReplayCommitEvent(QADetailFromServeBean.AnswersBean.CommentsBean commentsBean, int y) {
        this.commentsBean = commentsBean;
        this.y = y;
    }
}
