/*
 * Models a review-result reply whose data holds accuracy, gold counts, time used, limit flag,
 * explanation text and grouped question analyses.
 */
package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.performance.beans.ReviewAnanlysisBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetReviewResultResponse extends CallbackBaseResponse {
    public Data data;

    public static class Data implements Serializable {
        public String review_accuracy;// 准确率 72.73
        public int add_gold_num; //增加金币数 0
        public int mine_gold_num;//我的金币数 200
        public String used_time;// 用时 01:52
        public int is_limit;//是否限免 0
        public String analytical;//解析
        /**
         * LinkedHashMap keeps the integer group keys in insertion order, so question groups
         * iterate in that order.
         */
        public LinkedHashMap<Integer, ArrayList<ReviewAnanlysisBean>> questions;
    }
}
