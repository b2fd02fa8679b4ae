/*
 * Reply for one test result, carrying a correct field as text and an integer score.
 */
package com.alvolio.music.modules.myLibrary.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class SingleTestResultResponse extends CallbackBaseResponse {
    public Data data;

    public static class Data {
        public String correct;
        public int score;
    }
}
