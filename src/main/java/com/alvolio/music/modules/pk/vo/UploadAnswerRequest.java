package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * One answer of a guess-word level: answer "1" right, "0" wrong; used_time in ms.
 */
public class UploadAnswerRequest extends BaseRequest {
    public String sort;
    public String used_time;
    public String answer;
}
