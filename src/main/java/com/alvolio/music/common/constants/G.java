/*
 * Collects app-wide constants. These are preference and bundle keys, request codes for the camera,
 * album, barcode, recorder and address-list actions, and storage directories under one folder on
 * the SD card path. There are also fragment and type tags, plus code arrays for instrument, vocal
 * and theory courses, shop tags, teaching type and class mode. Each code array pairs by index with
 * the _des array that follows it.
 */
package com.alvolio.music.common.constants;

import com.alvolio.music.utils.SdCardUtil;

public class G
{
    public static final String AUTH_KEY = "www.vendor.example";
    public static final String TYPE = "type";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String P_USERNAME = "P_USERNAME";
    public static final String P_PASSWORD = "P_PASSWORD";
    public static final String ISFIRSTPRACTICE = "isfirstpractice";
    public static final String BUNDLE = "bundle";
    public static final String FLAG = "flag";
    /**
     * Request codes 1 to 5 are all distinct, so a result handler can tell which action returned.
     */
    public static final int ACTION_CAMERA = 0x1;//打开相机
    public static final int ACTION_ALBUM = 0x2;//打开相册
    public static final int ACTION_BARCODE = 0x3;//打开二维码
    public static final int ACTION_RECORDER = 0x4;//打开录音记录
    public static final int ACTION_ADDRESSLIST = 0x5;//打开通讯录

    //消息声音，震动等标志
    public static final String RING = "ring";
    public static final String VIBRATION = "vibration";


    /**
     * APPNAME names both the storage folder and the update file. If
     * SdCardUtil.getNormalSDCardPath() returned "/sdcard", STORAGEPATH would be
     * "/sdcard/xzmusicp/" and UPDATE_APP_SAVE_PATH would be "/sdcard/xzmusicp/xzmusicp.apk". These
     * paths are computed once, when G is initialized, not on each use.
     */
    public static final String APPNAME = "xzmusicp";
    //app存储路径
    public static final String STORAGEPATH = SdCardUtil.getNormalSDCardPath() + "/" + APPNAME+"/";
//    app应用升级的保存位置
    public static final String UPDATE_APP_SAVE_PATH = STORAGEPATH + APPNAME+".apk";
    //app图片存储路径
    public static final String APPIMAGE = STORAGEPATH + "img/";
    /**
     * Like each directory constant here, this ends with a slash, so a file name can be appended
     * directly.
     */
    public static final String IMAGETHUMBNAIL = STORAGEPATH + "thumbnail/";
    //APP录音文件存放路径
    public static final String APP_RECORD = STORAGEPATH + "record/";
    //应用程序Log文件路径
    public static final String ERROR_LOG = STORAGEPATH + "error_log/";
    //    应用声音存储文件
    public static final String APP_MUSIC = STORAGEPATH + "music/";
//    应用gif存储文件
    public static final String APP_Gif = STORAGEPATH + "gif/";
//    应用视频存储文件
    public static final String APP_VIDEO = STORAGEPATH + "video/";
    public static final String APP_SPLASH = STORAGEPATH + "splash/";


    /**
     * This has the same value as RECENT_FRAG, so comparing a tag against either constant gives the
     * same result.
     */
    public static final String DEFAULT_FRAG = "recent";

    public static final String TOP_FRAG = "top";//排行

    public static final String NOTE_GRAG = "note";//笔记

    public static final String JOKES_FRAG = "jokes";

    public static final String CARS_FRAG = "cars";

    public static final String LABEL_FRAG = "label";//标签

    public static final String DIR_FRAG = "dir";

    public static final String RECENT_FRAG = "recent";

    public static final String NEWS_FRAG = "news";

    public static final String NBA_FRAG = "nba";

    public static final String EXAM = "exam";//考试

    public static final String COMMIT = "commit";//提交

    public static final String HOMEWORK = "homework";//作业

    //器乐培训曲目
    public static String[] instrumental_music = {
            "100",
            "101",
            "102",
            "103",
            "104",
            "105",
            "106",
            "107",
            "108",
            "199"
    };
    /**
     * Matched to instrumental_music by index, both ten entries long: index 1 pairs "101" with 钢琴
     * (piano), and index 9 pairs "199" with 其他器乐. These arrays are public and not final, so any
     * change to one must keep its partner aligned.
     */
    public static String[] instrumental_music_des = {"器乐培训", "钢琴", "吉他", "古筝", "小提琴", "二胡", "萨克斯", "竹笛", "琵琶", "其他器乐"};

    //声乐培训曲目
    public static String[] vocal_music = {
            "200",
            "201",
            "202",
            "203",
            "204",
            "205",
            "206",
            "207",
            "299"
    };
    /**
     * Matched to vocal_music by index, both nine entries long; for example, "201" at index 1 pairs
     * with 少儿声乐.
     */
    public static String[] vocal_music_des = {"声乐培训", "少儿声乐", "美声", "通俗", "民族", "合唱", "播音主持", "戏曲", "其他声乐"};

    //理论培训曲目
    public static String[] theory = {
        "300",
        "301",
        "302",
        "303",
        "399"

    };
    /**
     * Matched to theory by index, both five entries long; the last code, "399", pairs with 其他理论.
     */
    public static String[] theory_des = {"理论培训", "视唱练耳", "音乐考级", "舞蹈考级", "其他理论"};

    //    1 学习反馈 2 主题活动 3 小班 4 资深外教
    public static String[] shop_tag = {"1", "2", "3", "4","5","6","7","8"};
    /**
     * Eight descriptions for codes "1" to "8", matched by position; code "5" sits at index 4 and
     * gives 免费WIFI.
     */
    public static String[] shop_tag_des = {"学习反馈", "主题活动", "小班", "资深外教","免费WIFI","免费试听","送教程","免费停车"};

    //    老师上门，学生上门
    public static  String[] teach_type = {"1","2"};
    public static  String[] teach_type_des = {"老师上门","学生上门"};

//    1一对一 2 一对多 3 小班 4 大班
    public static  String[] class_mode = {"1","2","3","4"};
    /**
     * Four descriptions matched by index to class_mode, so code "3" at index 2 gives 小班.
     */
    public static  String[] class_mode_des = {"一对一","一对多","小班","大班"};

}
