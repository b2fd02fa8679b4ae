/*
 * Request holding m_student_id and page. Page has no default here, so the empty constructor leaves
 * it at zero.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.BaseRequest;

public class ParentPracticeRecordRequest extends BaseRequest {
    public int m_student_id;
    public int page;

    public ParentPracticeRecordRequest(){

    }

    public ParentPracticeRecordRequest(int m_student_id,int page ){
        this.m_student_id =m_student_id;
        this.page =page;
    }
}
