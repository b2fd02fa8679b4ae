/*
 * Holds the student id and review id for fetching one review's result; both are set only through
 * the constructor.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetReviewResultRequest extends BaseRequest {
    public int m_student_id;//学生ID
    public int review_id;//智能复习的id
    public GetReviewResultRequest(int m_student_id, int review_id){
        this.m_student_id = m_student_id;
        this.review_id = review_id;
    }
}
