/*
 * Request carrying a student id, a school id and a page number. The three-argument constructor
 * fills all of them, and the empty one leaves each at zero.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.BaseRequest;

public class ChildTrackRequest extends BaseRequest {
    public int student_id;
    public int school_id;
    public int page;

    public ChildTrackRequest() {
    }

    public ChildTrackRequest(int student_id, int school_id, int page) {
        this.student_id = student_id;
        this.school_id = school_id;
        this.page = page;
    }
}
