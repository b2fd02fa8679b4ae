/*
 * Carries the child and school ids as public fields; the only constructor takes both, so neither
 * is left at 0 by omission.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * Asks for the child's semester scores per subject.
 */
public class GetStudentArchivesScoreRequest extends BaseRequest {
    public int student_id;
    public int school_id;

    public GetStudentArchivesScoreRequest(int student_id, int school_id) {
        this.student_id = student_id;
        this.school_id = school_id;
    }
}
