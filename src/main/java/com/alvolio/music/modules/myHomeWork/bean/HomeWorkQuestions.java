package com.alvolio.music.modules.myHomeWork.bean;

/**
 * One question of a homework. Every field except is_favorite is held as a String, so scores, sort
 * order and times arrive as text.
 */
public class HomeWorkQuestions {

    public String id;//题目ID
    public String question_type;
    public String paper_range;//适用范围
    public String grade;//适用年级
    public String semester;//适用学期
    public String homeworks_id;//所属作业
    public String type;//题型
    public String qid;// 题目ID
    public String question_score;//题目分值
    public String state;//题目状态
    public String answer;//题目答案
    public String answer_range;//题目评分区间
    public String answer_parse;//题目答案解析
    public String content;//	题目内容
    public String sort;//题目序号,题目排序
    public String serial_number;
    public String student_vip_package;
    public String vip_package;
    public String creator;//创建人
    public String create_time;//创建时间
    public String create_account;//创建人账号

    public int is_favorite;//收藏状态
}
