/*
 * Typed form of the bind reply, filled by JsonUtils.deserialize in ParentBindStudentPresenterImpl
 * and passed to the view.
 */
package com.alvolio.music.modules.parents.modules.mine.response;

import com.alvolio.music.base.BaseResponse;

public class ParentBindStudentResponse extends BaseResponse {
    /**
     * Holds the bound student's record in one nested object. Most fields are Strings, and numbers
     * also arrive as text.
     */
    public DataBean data;

    public static class DataBean {

        public String id;
        public String student_no;
        public String system_account;
        public String vip_id;
        public String name;
        public String school_id;
        public String head_img;
        public String password;
        public String sex;
        public String grade;
        public String mobile;
        public String user_type;
        public String client;
        public String create_time;
        public String admin_id;
        public String room_id;
        public String state;
        public String semester;
        public String student_id;
        public String music_teacher_name;
        public String art_teacher_name;
        /**
         * music_week_study, homework_num and art_week_study are ints, unlike the other fields, so
         * their JSON values must be numeric.
         */
        public int music_week_study;
        public String last_exam_score;
        public int homework_num;
        public int art_week_study;
        public String room;
        public String children_num;
        public String already_bind;
    }
}
