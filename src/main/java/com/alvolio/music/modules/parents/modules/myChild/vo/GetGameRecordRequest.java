/*
 * Request for game records keyed by m_student_id. The constructors set the student and optionally
 * stype; stype stays at zero when it is not passed.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.BaseRequest;

public class GetGameRecordRequest extends BaseRequest {
    public int m_student_id;
    public int stype;
    /**
     * Starts at 1, not 0, whichever constructor runs.
     */
    public int page = 1;

    public GetGameRecordRequest(){

    }

    public GetGameRecordRequest( int student_id) {
        this.m_student_id = student_id;
    }

    public GetGameRecordRequest(int student_id, int stype) {
        this.m_student_id = student_id;
        this.stype = stype;
    }
}
