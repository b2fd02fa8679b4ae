/*
 * Identifies a review for error analysis by stage type, student and review id, with an optional
 * question id.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ReviewErrorAnalysisRequest extends BaseRequest {
    public int m_student_id;//学生ID
    public int type;//阶段Id
    public String review_id;//复习id
    public String qid;//题目id

    /**
     * This constructor leaves qid null; use the four-argument form to target one question.
     */
    public ReviewErrorAnalysisRequest(int type, int m_student_id, String review_id) {
        this.m_student_id = m_student_id;
        this.type = type;
        this.review_id = review_id;
    }

    public ReviewErrorAnalysisRequest(int type, int m_student_id, String review_id, String qid) {
        this.m_student_id = m_student_id;
        this.type = type;
        this.review_id = review_id;
        this.qid = qid;
    }

}
