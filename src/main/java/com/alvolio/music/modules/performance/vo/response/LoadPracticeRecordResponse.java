/*
 * Response body for one practice record: time used, accuracy and analysis text, plus the
 * practice's questions.
 */
package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Result of one practice: questions grouped by question_type.
 */
public class LoadPracticeRecordResponse extends CallbackBaseResponse {
    public Data data;

    /**
     * Static nested class, so the parser can build it without an outer response instance.
     */
    public static class Data {
        /**
         * Kept as text exactly as the server sends it; no number parsing happens here.
         */
        public String used_time;
        public String practice_accuracy;
        public String analytical;
        /**
         * Starts as an empty map rather than null; the parser may still overwrite it.
         */
        public LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> questions = new LinkedHashMap<>();
    }
}
