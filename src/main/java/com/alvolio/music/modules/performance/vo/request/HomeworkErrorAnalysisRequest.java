package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Question analysis of a homework record; a qid of -1 means no particular question.
 */
public class HomeworkErrorAnalysisRequest extends BaseRequest {
    public String homework_id;
    public String homework_record_id;
    public int id;
    public int type;//1=单题 2=错题 3=全部
    public int qid = -1;
}
