package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 复习题 (GETREVIEWQUESTION): the review's id and its questions by question type.
 */
public class GetReviewQuestionResponse extends CallbackBaseResponse {
    public Data data;

    public static class Data {
        public int review_id;
        public LinkedHashMap<Integer, ArrayList<PracticeBean>> questions;
    }
}
