package com.alvolio.music.modules.im.vo;

import java.util.List;

/**
 * Content of a "member added" push (504): the discussion as it is now and the users added.
 */
public class AddDisMemberBean {
    public DiscussionBean discussion;
    public List<UserBean> user;

    public static class DiscussionBean {
        public String head;
        public String uid;
        public String create_time;
        public String del;
        public String topic;
        public String is_open;
        public String update_time;
        public String is_classroom;
        public String size;
        public int classroom_id;
    }

    public static class UserBean {
        public String uid;
        public String sex;
        public String head_img;
        public String name;
    }
}
