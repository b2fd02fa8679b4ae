package com.alvolio.music.modules.myLibrary.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 单题测评 (SINGLETESTRESULT): one question's uploaded answer to be scored.
 */
public class SingleTestResultRequest extends BaseRequest {
    public String qid;
    public String answer;

    public SingleTestResultRequest(String qid, String answer) {
        this.qid = qid;
        this.answer = answer;
    }
}
