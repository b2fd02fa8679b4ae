/*
 * Request body for unbinding; school_id is a String here but an int in the bind request.
 */
package com.alvolio.music.modules.parents.modules.mine.request;

import com.alvolio.music.base.BaseRequest;

public class ParentUnBindStudentRequest extends BaseRequest {
    public int parent_id;
    public String school_id;
    public String student_id;
    public String student_no;
}
