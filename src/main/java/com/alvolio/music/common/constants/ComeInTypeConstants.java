package com.alvolio.music.common.constants;

/**
 * 点击相应模块进入的baseActivity
 */

public class ComeInTypeConstants {
//    练琴大厅
    public static final int PRACTICE = 1;
//    模拟测试
    public static final int SIMULATION = 2;
//    错题库
    public static final int ERRORLIBRARY = 3;
//    我的收藏
    public static final int COLLECTION = 4;
//    晋级表演
    public static final int PERFORMANCE = 5;
//    小学阶段
    public static final int PRIMARY = 6;
//    进入作业
    public static final int HOMEWORKING = 7;
//    复习巩固
    public static final int REVIEW = 8;
//    点击删除错题
    public static final int DEL_ERROR = 9;


}
