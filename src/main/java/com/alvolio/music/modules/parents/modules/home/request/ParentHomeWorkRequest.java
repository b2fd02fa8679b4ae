/*
 * Parameters for the homework fetch in ParentHomeWorkModelImpl: student_id, school_id, type and
 * last_id, in constructor order. All four are 0 when the empty constructor is used.
 */
package com.alvolio.music.modules.parents.modules.home.request;

import com.alvolio.music.base.BaseRequest;

public class ParentHomeWorkRequest extends BaseRequest {
    public int student_id;
    public int school_id;
    public int type;
    public int last_id;

    public ParentHomeWorkRequest() {
    }

    public ParentHomeWorkRequest(int student_id, int school_id, int type, int last_id) {
        this.student_id = student_id;
        this.school_id = school_id;
        this.type = type;
        this.last_id = last_id;
    }
}
