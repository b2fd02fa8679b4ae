package com.alvolio.music.modules.performance.beans;

import java.io.Serializable;

/**
 * One question of a review result; travels inside GetReviewResultResponse.Data (Serializable).
 */
public class ReviewAnanlysisBean implements Serializable {
    public String id;
    public String review_id;
    public String qid;
    public String question_type;
    public int stype;//1=音乐 2=美术
    public String answer;
    public String accuracy;
    public String used_time;
}
