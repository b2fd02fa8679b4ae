package com.alvolio.music.modules.im.beans;

import java.util.List;

/**
 * The friend list as the server sends it.
 */
public class FriendsFromServerBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One friend: the other account and how this user keeps it */
    public static class ListBean {
        public String uid;
        public String name;
        public String markname;
        public String sex;
        public String grade;
        public String school_name;
        public String head_img;
        public String vip_id;
        public String is_shield;
        public String state;
    }
}
