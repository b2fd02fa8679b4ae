package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QADetailFromServeBean;

/**
 * Reply to one comment of an answer; y is the screen position of the comment.
 */
public class CommitSpecificPersonEvent extends BaseEvent {

    public int position;
    public QADetailFromServeBean.AnswersBean.CommentsBean commentsBean;
    public int y;
}
