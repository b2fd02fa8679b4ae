package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;

public class UploadAnswerResponse extends CallbackBaseResponse {
    public Data data;

    public class Data {
        /** explanation of the level's answer */
        public String answer_parse;
        /** share of players this student has passed, in percent */
        public String over_rate;
    }
}
