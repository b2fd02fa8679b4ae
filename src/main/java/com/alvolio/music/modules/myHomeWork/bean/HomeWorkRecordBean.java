/*
 * Plain data holder for one homework record: ids, title, class, grade and term, score, state, and
 * timestamps kept as strings, with its questions grouped under two levels of integer keys.
 */
package com.alvolio.music.modules.myHomeWork.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HomeWorkRecordBean {
    public String id;
    public String homeworks_id;// 作业ID
    public String homeworks_record_id;
    public String name;//作业标题
    public String room_id;//班级id
    public String grade;//年级
    public String semester;//学期
    public String school_id;//学校ID
    public String uid;
    public String student_id;//学生id
    public String score;//试卷总分
    public String state;
    public int stype;//作业类别
    public String create_time;
    public String end_time;//结束时间
    public String submit_time;
    public String deadline_time;//截止日期
    public String start_time;
    public String update_time;
    public String rest_time;
    public String contents;
    public String analytical;

    /**
     * HomeWorkRecordViewHolder reads outer key 1 as the music group and 2 as the painting group,
     * and each inner key as a question kind.
     */
    public LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<HomeWorkQuestions>>> questions;

}
