/*
 * Builds a paged test-result request for a student and school, turning a string test type into the
 * int type field.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.utils.StringUtils;

public class LoadTestResultRequest extends BaseRequest {
    public int m_student_id;//学生ID
    public int school_id;//学校ID
    public int page;//页码
    public int type;//类型(4=专项练习，1=模拟练习)
    public int time;

    public LoadTestResultRequest() {
    }

    public LoadTestResultRequest(int student_id, int school_id, int page, String testType) {
        this.m_student_id = student_id;
        this.school_id = school_id;
        this.page = page;
        // An empty testType leaves type at its default 0; otherwise StringUtils.parseInt supplies
        // the value. The time field is not set by this constructor.
        if (!StringUtils.isEmpty(testType)){
            type = StringUtils.parseInt(testType);
        }
    }
}
