package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QADetailFromServeBean;

/**
 * A like on an answer changed in ReplayDetailActivity; support is the new state (1 liked).
 */
public class AddGoodEvent extends BaseEvent {

    public QADetailFromServeBean.AnswersBean answersBean;
    public int position;
    public int support;

    public AddGoodEvent(QADetailFromServeBean.AnswersBean answersBean, int position, int support) {
        this.answersBean = answersBean;
        this.position = position;
        this.support = support;
    }
}
