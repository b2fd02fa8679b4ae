package com.alvolio.music.modules.im.vo;

/**
 * Content of a "member card changed" push (506).
 */
public class UpdateMessageContentBean {
    public DiscussionBean discussion;
    public UserBean user;

    public static class DiscussionBean {
        public int id;
    }

    public static class UserBean {
        public int uid;
        public String markname;
    }
}
