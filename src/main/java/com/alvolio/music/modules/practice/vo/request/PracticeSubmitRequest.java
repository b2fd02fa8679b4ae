package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Answers of a practice: result is "id:time:select" per question, joined by "|".
 */
public class PracticeSubmitRequest extends BaseRequest {
    public int uid;
    public int practice_id;
    public String result;

    public PracticeSubmitRequest(int uid, int practice_id, String result) {
        this.uid = uid;
        this.practice_id = practice_id;
        this.result = result;
    }
}
