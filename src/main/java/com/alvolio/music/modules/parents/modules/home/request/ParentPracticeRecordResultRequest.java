/*
 * Holds practice_id, m_student_id and student_id for a practice record result query. The
 * constructor arguments follow that field order, and the empty constructor leaves all three at 0.
 */
package com.alvolio.music.modules.parents.modules.home.request;

import com.alvolio.music.base.BaseRequest;

public class ParentPracticeRecordResultRequest extends BaseRequest {
    public int practice_id;
    public int m_student_id;
    public int student_id;

    public ParentPracticeRecordResultRequest() {
    }

    public ParentPracticeRecordResultRequest(int practice_id, int m_student_id, int student_id) {
        this.practice_id = practice_id;
        this.m_student_id = m_student_id;
        this.student_id = student_id;
    }
}
