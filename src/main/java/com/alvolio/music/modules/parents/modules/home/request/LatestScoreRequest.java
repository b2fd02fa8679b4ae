/*
 * Carries student_id, m_student_id and school_id for the latest-score fetch in
 * LatestScoreModelImpl; the empty constructor leaves all three at 0.
 */
package com.alvolio.music.modules.parents.modules.home.request;

import com.alvolio.music.base.BaseRequest;

public class LatestScoreRequest extends BaseRequest {
    public int student_id;
    public int m_student_id;
    public int school_id;

    public LatestScoreRequest() {
    }

    public LatestScoreRequest(int student_id, int m_student_id, int school_id) {
        this.student_id = student_id;
        this.m_student_id = m_student_id;
        this.school_id = school_id;
    }
}
