/*
 * Response body whose nested data carries the maximum level, the student's level and an over-rate,
 * all held as strings.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class PlayWordGameResponse extends CallbackBaseResponse {

    public Data data;

    public class Data {

        public String max_level;
        public String student_level;
        public String over_rate;
    }
}
