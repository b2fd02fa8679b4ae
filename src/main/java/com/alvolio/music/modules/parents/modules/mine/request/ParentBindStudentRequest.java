/*
 * Request body for binding a student: parent id, system number, school id and student name.
 */
package com.alvolio.music.modules.parents.modules.mine.request;

import com.alvolio.music.base.BaseRequest;

public class ParentBindStudentRequest extends BaseRequest {
    public int parent_id;
    public String system_no;
    public int school_id;
    public String student_name;
}
