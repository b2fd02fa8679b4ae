/*
 * Answer types of the shop detail calls; each class adds its own data to the base code and msg, so
 * the nested course types decode on their own.
 */
package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.musicMap.bean.ShopCourseBean;

import java.util.List;

/**
 * A shop: its name, address, phone and introduction.
 */
public class ShopDetailResponse extends CallbackBaseResponse {
    public Shop data;

    public static class Shop {
        public String name;
        public String address;
        public String tel;
        public String intro;
    }

    /** 琴行课程 */
    public static class CourseList extends CallbackBaseResponse {
        public List<ShopCourseBean> data;
    }

    /** 课程详情 */
    public static class Course extends CallbackBaseResponse {
        public ShopCourseBean data;
    }
}
