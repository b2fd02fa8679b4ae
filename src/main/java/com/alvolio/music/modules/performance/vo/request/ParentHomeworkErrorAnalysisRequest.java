package com.alvolio.music.modules.performance.vo.request;

/**
 * Homework question analysis asked by a parent: adds the child's school and student ids.
 */
public class ParentHomeworkErrorAnalysisRequest extends HomeworkErrorAnalysisRequest {
    public int school_id;
    public int student_id;

    public ParentHomeworkErrorAnalysisRequest() {
    }

    public ParentHomeworkErrorAnalysisRequest(int type, int id, int qid, String homework_id, String record_id, int student_id, int school_id) {
        this.type = type;
        this.id = id;
        this.qid = qid;
        this.homework_id = homework_id;
        this.homework_record_id = record_id;
        this.student_id = student_id;
        this.school_id = school_id;
    }
}
