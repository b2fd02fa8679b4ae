package com.alvolio.music.modules.parents.modules.myChild.bean;

import java.util.List;

/**
 * month: 日期: 月
 * date: 日期: 几号几点几分
 * hour: 时间: 几点几分几秒
 * year: 学年
 * semester: 学期
 */
public class GrawUpRecordBean {
    /**
     * A display flag, not one of the data fields. It starts false and nothing in this class sets
     * it. type and sub_type default to 0 when not filled.
     */
    public boolean showMonth = false;
    public static final int MUSIC = 1;
    public static final int PAINT = 2;

    public String student_id;
    public String school_id;
    public String id;
    public int type;
    public int sub_type;
    public String content;
    public String image;
    public List<String> image_list;
    public String month;
    public String date;
    public String hour;
    public String year;
    public String semester;
    public String create_time;
}
