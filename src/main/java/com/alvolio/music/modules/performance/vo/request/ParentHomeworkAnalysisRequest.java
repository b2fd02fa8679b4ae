/*
 * Request body for a parent viewing one homework result of their child: the student and school
 * ids, the homework id and the record id.
 */
package com.alvolio.music.modules.performance.vo.request;

/**
 * Homework result of the parent's current child.
 */
public class ParentHomeworkAnalysisRequest extends HomeworkAnalysisRequest {
    public int student_id;
    public int school_id;
    public String homework_id;
    public String record_id;

    /**
     * Sets all four fields at once; there is no default constructor, so every caller must supply
     * each id.
     */
    public ParentHomeworkAnalysisRequest(int student_id, int school_id, String homework_id, String record_id) {
        this.student_id = student_id;
        this.school_id = school_id;
        this.homework_id = homework_id;
        this.record_id = record_id;
    }
}
