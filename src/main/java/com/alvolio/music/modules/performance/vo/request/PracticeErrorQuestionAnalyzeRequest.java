package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.common.enums.PracticeType;

/**
 * Error / all / single question analysis of a practice or simulation; reqType only picks the URL.
 */
public class PracticeErrorQuestionAnalyzeRequest extends BaseRequest {
    public int student_id;
    public int m_student_id;
    public int type;//1=单题 2=错题 3=全部
    public String id;//练习或试卷id
    public int qid = -1;//-1 = 不传
    public PracticeType reqType;
}
