/*
 * Request with student_id, school_id and last_id. The three-argument constructor assigns them in
 * that order, and the empty one leaves all three at zero.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.BaseRequest;

public class ParentExamRecordRequest extends BaseRequest {
    public int student_id;
    public int school_id;
    public int last_id;

    public ParentExamRecordRequest(){

    }

    public ParentExamRecordRequest(int student_id,int school_id ,int last_id){
        this.student_id = student_id;
        this.school_id =school_id;
        this.last_id =last_id;
    }
}
