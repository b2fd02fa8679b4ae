/*
 * Request with six int fields used to ask for an exam analysis.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.BaseRequest;

public class GetParentExamAnalysisRequest extends BaseRequest {
    public int m_student_id;
    public int student_id;
    public int school_id;
    public int id;
    public int type;
    public int qid;

    public GetParentExamAnalysisRequest() {
    }

    /**
     * Fills student_id, not m_student_id, so m_student_id stays zero unless it is set directly on
     * the object.
     */
    public GetParentExamAnalysisRequest(int student_id, int school_id, int id, int type, int qid) {
        this.student_id = student_id;
        this.school_id = school_id;
        this.id = id;
        this.type = type;
        this.qid = qid;
    }
}
