/*
 * Groups an answer with its comments and parent info, reusing the nested types of
 * QADetailFromServeBean.
 */
package com.alvolio.music.modules.parents.modules.parentZone.bean;

import java.util.List;

public class QaAnswerReplayBean {
    public List<QADetailFromServeBean.AnswersBean.CommentsBean> comments;
    public List<QADetailFromServeBean.ParentInfoBean> parent_info;
    /**
     * Unlike the two lists, answer has no getter or setter, so it is read and written only as a
     * public field.
     */
    public QADetailFromServeBean.AnswersBean answer;

    public List<QADetailFromServeBean.AnswersBean.CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<QADetailFromServeBean.AnswersBean.CommentsBean> comments) {
        this.comments = comments;
    }

    public List<QADetailFromServeBean.ParentInfoBean> getParent_info() {
        return parent_info;
    }

    public void setParent_info(List<QADetailFromServeBean.ParentInfoBean> parent_info) {
        this.parent_info = parent_info;
    }
}
