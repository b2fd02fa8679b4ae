/*
 * Asks for a performance analysis of a student by paper id and practice id; both ids stay "-1"
 * when the no-argument constructor is used.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class PerformanceAnalysisRequest extends BaseRequest{
    public int student_id;
    public String paper_id = "-1";
    public String practice_id = "-1";
    public PerformanceAnalysisRequest() {
    }

    public PerformanceAnalysisRequest(int student_id, String paper_id, String practice_id) {
        this.student_id = student_id;
        this.paper_id = paper_id;
        this.practice_id = practice_id;
    }
}
