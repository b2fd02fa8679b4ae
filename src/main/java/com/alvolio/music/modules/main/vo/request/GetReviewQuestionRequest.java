/*
 * Request for fetching review questions. It carries grade, semester, num, unit and stype as public
 * fields, all set by the constructor; unit is the only reference field and may be null.
 */
package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetReviewQuestionRequest extends BaseRequest{
    public int grade;
    public int semester;
    public int num;
    public String unit;
    public int stype;

    /**
     * 获取复习题
     * @param grade 年级
     * @param semester  学期
     */
    public GetReviewQuestionRequest(int grade, int semester, int num, String unit, int stype)
    {
        this.grade = grade;
        this.semester = semester;
        this.num = num;
        this.unit = unit;
        this.stype = stype;
    }

}
