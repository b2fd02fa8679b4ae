/*
 * Quick-start request carrying the student, grade, semester and a JSON conf string. The
 * constructor copies all four, and conf is stored as given and not built here.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 快速起步练习 (QUESTIONPRACTICE): conf is [{"题型":"数量",...}].
 */
public class LoadPracticesRequest extends BaseRequest {
    public String stu_id;
    public int grade;
    public int semester;
    public String conf;

    public LoadPracticesRequest(String stu_id, int grade, int semester, String conf) {
        this.stu_id = stu_id;
        this.grade = grade;
        this.semester = semester;
        this.conf = conf;
    }
}
