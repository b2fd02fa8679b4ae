/*
 * Request pairing m_student_id with last_id. The two-argument constructor sets both, and the empty
 * one leaves them at zero.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.BaseRequest;

public class GetStudentArchivesRequest extends BaseRequest {
    public int m_student_id;
    public int last_id;

    public GetStudentArchivesRequest(){

    }

    public GetStudentArchivesRequest(int m_student_id, int last_id){
        this.m_student_id = m_student_id;
        this.last_id =last_id;
    }
}
