package com.alvolio.music.modules.parents.modules.myChild.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 孩子新考试成绩红点 (parent_db table), one row per parent and child.
 */
public class ChildExamRedBean {

    /** "pid_studentId" */
    @Id
    public String id;

    /** 家长id */
    public int pid;

    /** 孩子 student_id */
    public int cid;

    /** 未看的考试成绩数，0为无红点 */
    public int examRed;
}
