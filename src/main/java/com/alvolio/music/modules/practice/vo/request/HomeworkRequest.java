/*
 * Plain request for a homework submission: the school id, homework id, record id and the answers
 * as one result string, all filled by the constructor in declared order.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Answers of a homework record.
 */
public class HomeworkRequest extends BaseRequest {
    public int school_id;
    public String homework_id;
    public String record_id;
    public String result;

    public HomeworkRequest(int school_id, String homework_id, String record_id, String result) {
        this.school_id = school_id;
        this.homework_id = homework_id;
        this.record_id = record_id;
        this.result = result;
    }
}
