/*
 * Request object whose only field is the question id, set through the constructor.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 从错题本删除 one question (DELERRORQUESTION).
 */
public class DelErrorQuestionRequest extends BaseRequest {
    public String qid;

    public DelErrorQuestionRequest(String qid) {
        this.qid = qid;
    }
}
