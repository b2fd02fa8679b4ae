/*
 * Holds ids for an exam record result query. The three-argument constructor takes student_id,
 * school_id and record_id in that order, which differs from the field order, and it leaves
 * m_student_id at 0.
 */
package com.alvolio.music.modules.parents.modules.home.request;

import com.alvolio.music.base.BaseRequest;

public class ParentExamRecordResultRequest extends BaseRequest {
    public int school_id;
    public int record_id;
    public int m_student_id;
    public int student_id;

    public ParentExamRecordResultRequest() {
    }

    public ParentExamRecordResultRequest(int student_id, int school_id, int record_id) {
        this.student_id = student_id;
        this.school_id = school_id;
        this.record_id = record_id;
    }
}
