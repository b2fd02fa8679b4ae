/*
 * Request holding a student id and a school id, both zero unless assigned.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.BaseRequest;

public class GetLabelRequest extends BaseRequest {
    public int m_student_id;
    public int school_id;
}
