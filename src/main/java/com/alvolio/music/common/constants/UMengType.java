/*
 * Holds string keys for analytics events in two groups: GOTO_ keys for menu jumps that carry
 * parameters, and CLICK_ keys that only count how often a button or page is clicked. The fields
 * are public static but not final, so they are not inlined at compile time and can be reassigned
 * while the app runs. Each value within both groups is distinct, so no two events share a key.
 */
package com.alvolio.music.common.constants;

/**
 * 菜单带参数的标量
 */

public class UMengType {
    /**
     * 菜单带参数的标量
     */
    public static String GOTO_BANNER = "gotoBanner" ;//跳转banner

    /**
     * Only the string value identifies the event, so editing a value records a separate event
     * instead of adding to the existing one.
     */
    public static String GOTO_HOMEWORK = "gotoHomework" ;//跳转每日作业

    public static String GOTO_EXAM_SCORE = "gotoExamScore" ;//跳转考试成绩

    public static String GOTO_REPOSITORY = "gotoRepository" ;//阅答

    public static String GOTO_HOT_KNOWLEDGE = "gotoHotKnowledge" ;//跳转阅答知识

    public static String GOTO_HOT_DISCUSS = "gotoHotDiscuss" ;//跳转阅答讨论

    public static String GOTO_CHILD_HOMEWORK = "gotoChildHomework" ;//跳转阅答联系老师作业

    public static String GOTO_EXAM_RECORD = "gotoExamRecord" ;//跳转考试记录

    public static String GOTO_REVIEW_RECORD = "gotoReviewRecord" ;//跳转阅答复习记录

    public static String GOTO_HOMEWORK_RECORD = "gotoHomeworkRecord" ;//跳转练习记录

    /**
     * Values in this group end in "Acticity" and must be kept exactly as written; any change to
     * the spelling produces a new event key.
     */
    public static String GOTO_ANALYSIS_ACTIVITY = "gotoAnalysisActicity" ;//跳转练习分析

    public static String GOTO_CHUANGGUAN_ACTIVITY = "gotoChuangguanActicity" ;//跳转闯关

    public static String GOTO_INTEREST_ACTIVITY = "gotoInterestActicity" ;//跳转我的兴趣

    public static String GOTO_ARCHIVES_ACTIVITY = "gotoArchivesActicity" ;//跳转我的档案

    public static String GOTO_GROW_ARCHIVES_ACTIVITY = "gotoGrowArchvesActicity" ;//跳转成长档案

    public static String GOTO_GROW_ARCHIVES_FILTER_ACTIVITY = "gotoGrowArchvesFilterActicity" ;//跳转成长档案筛选

    public static String GOTO_QA_DETAIL_ACTIVITY = "gotoQADetailActicity" ;//跳转问题详情

    public static String GOTO_PARENT_INFORMATION_ACTIVITY = "gotoParentInformationActicity" ;//跳转家长资讯

    public static String GOTO_BIND_STUDENT_ACTIVITY = "gotoBindStudentActicity" ;//跳转绑定学生

    public static String GOTO_SETTING_ACTIVITY = "gotoSettingActicity" ;//跳转系统设置


    /**
     *  普通带参数的友盟统计方法，可以统计按钮的点击次数，特点：
     1.只能统计某个按钮被点击的次数
     * 页面埋点的标量
     */
    public static String CLICK_HOME_FRAGMENT = "clickHomeFragment" ;//点击首页

    /**
     * Each CLICK_ key counts clicks only and carries no extra parameters; the inline comment gives
     * the screen or button being counted.
     */
    public static String CLICK_MYCHILD_FRAGMENT = "clickMychildFragment" ;//点击我的孩子

    public static String CLICK_PARENT_FRAGMENT = "clickParentFragment" ;//点击资讯

    public static String CLICK_MY_FRAGMENT = "clickMyFragment" ;//点击我的

    public static String CLICK_DAY_HOMEWORK_FRAGMENT = "clickDayHomeworkFragment" ;//点击每日作业

    public static String CLICK_WEEK_HOMEWORK_FRAGMENT = "clickWeekHomeworkFragment" ;//点击周作业

    public static String CLICK_SCHOOL_EXAM_FRAGMENT = "clickSchoolExamFragment" ;//点击学校考试

    public static String CLICK_SELF_EXAM_FRAGMENT = "clickSelfExamFragment" ;//点击自由考试

    public static String CLICK_REPOSITORY_SHARE = "clickRepositoryShare" ;//阅答分享

    public static String CLICK_MUSIC_REVIEW_FRAGMENT = "clickMusicReviewFragment" ;//点击阅答音乐复习

    public static String CLICK_PAINT_REVIEW_FRAGMENT = "clickPaintReviewFragment" ;//点击阅答美术复习

    /**
     * The constant's name and its value are spelled differently, so searching the code by the
     * value will not find this name.
     */
    public static String CLICK_MUSIC_CHAUNGGUAN_FRAGMENT = "clickMusicChuangguanFragment" ;//点击阅答音乐闯关

    public static String CLICK_PAINT_CHUANGGUAN_FRAGMENT = "clickPaintChuangguanFragment" ;//点击阅答美术闯关

    public static String CLICK_PARENT_QA_FRAGMENT = "clickParentQAFragment" ;//点击家长问答

    public static String CLICK_PARENT_INFORMATION_FRAGMENT = "clickParentInformationFragment";// 点击家长资讯

    public static String CLICK_ALL_ANALYSIS = "clickAllAnalysis";//单次练习_返回全部分析

    public static String CLICK_ERROR_ANALYSIS = "clickErrorAnalysis";//单次练习_返回错误分析

    public static String CLICK_HOT_TOPIC = "clickHotTopic";//单次练习_返回热点讨论

    public static String CLICK_HOT_QUESTION = "clickHotQuestion";// 单次练习_返回热点问答

    public static String CLICK_HOT_ANSWER = "clickHotAnswer" ;

    public static String CLICK_LOGOUT = "clickLogout";// 设置_点击退出登录

    public static String CLICK_MANAGE_CHILD = "clickManageChild";// 设置_点击管理孩子

}
