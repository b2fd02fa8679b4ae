package com.alvolio.music.modules.parents.modules.myChild.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 成长档案记录 (archivers_db table): one card of the growth timeline, cached for offline paging.
 */
public class GrowUpNewBean {

    /** "uid_studentId_rtType_recordId" */
    @Id
    public String id;

    /** 所属家长和孩子 "uid_studentId" */
    public String uid;

    /** 服务器记录id，与 rt_type 一起才唯一 */
    public String record_id;

    /** 记录类别：学生档案、出勤、得分、考试、作业、练习、复习 */
    public int rt_type;

    /** create_time 的数值，排序和分页用 */
    public long time;

    public String stype;
    public int type;
    public String tag_name;
    public String create_time;
    public String class_time;
    public String video;
    public String contents;

    /** 出勤：1 出勤，0 缺勤 */
    public int state;
    public String teacher_name;
    public String course;
    public String score;
    public int total_score;
    public String exam_type;
    public String exam_name;
    public String name;
    public int homework_total_score;
    public int accuracy;
    public String level;
    public String review_question_num;
    public String title;
    public String activity_id;
    public String admin_id;

    /** 图片地址，逗号分隔 */
    public String img_arr;

    /** 题型题量，如 "演唱题：1题,选择题：5题" */
    public String question_num;

    public String getVideo() {
        return video;
    }
}
