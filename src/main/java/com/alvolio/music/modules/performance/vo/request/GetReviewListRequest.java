/*
 * Carries the student id, review type, page and time for a review-list request; the no-argument
 * constructor leaves every int at zero.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetReviewListRequest extends BaseRequest {
    public int m_student_id;//学生ID
    public int stype;//复习类型(5=章节，6=知识点)
    public int page;
    public int time;

    public GetReviewListRequest() {
    }

    public GetReviewListRequest(int m_student_id, int stype, int page, int time) {
        this.m_student_id = m_student_id;
        this.stype = stype;
        this.page = page;
        this.time = time;
    }
}
