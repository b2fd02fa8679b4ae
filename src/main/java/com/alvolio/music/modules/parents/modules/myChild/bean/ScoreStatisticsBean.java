/*
 * Row data for the score statistics list, filled by one of four constructors that each set a
 * different subset of the public fields; any field a constructor skips keeps its default.
 */
package com.alvolio.music.modules.parents.modules.myChild.bean;

public class ScoreStatisticsBean {
    public ScoreStatisticsBean(){}

    public ScoreStatisticsBean(String grade, String score_level, int gradeIndex, int progress_width) {
        this.grade = grade;
        this.score_level = score_level;
        this.gradeIndex = gradeIndex;
        this.progress_width = progress_width;
    }
    public ScoreStatisticsBean(String grade, String score_level, int gradeIndex, int semeIndex, int progress_width) {
        this.grade = grade;
        this.score_level = score_level;
        this.gradeIndex = gradeIndex;
        this.progress_width = progress_width;
        this.semeIndex = semeIndex;
    }
    /**
     * This is the only constructor that sets my_score, totle_score and recode_num; the others
     * leave my_score at -1 and the other two at 0.
     */
    public ScoreStatisticsBean(String grade, String score_level, int gradeIndex, int progress_width,int my_score,int totle_score,int recode_num) {
        this.grade = grade;
        this.score_level = score_level;
        this.gradeIndex = gradeIndex;
        this.progress_width = progress_width;
        this.my_score = my_score;
        this.totle_score = totle_score;
        this.recode_num = recode_num;
    }

    public String grade;
    public String score_level;
    public int gradeIndex;
    /**
     * Set only by the five-argument constructor; it is 0 otherwise.
     */
    public int semeIndex;
    public int progress_width;
    public int my_score = -1;
    public int totle_score;
    public int recode_num;


}
