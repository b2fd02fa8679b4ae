/*
 * Response body for the analysis of all homework questions, parsed from the server's JSON.
 */
package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * All questions analysed, grouped stype -> question_type -> questions.
 */
public class HomeworkAllAnalysisResponse extends CallbackBaseResponse {
    /**
     * LinkedHashMap keeps keys in insertion order, so the groups come out in the order they were
     * parsed.
     */
    public LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> data;
}
