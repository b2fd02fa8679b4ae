/*
 * Unlike AddDisMemberBean's discussion, is_classroom and is_open arrive here as ints, while
 * update_time stays a string.
 */
package com.alvolio.music.modules.im.vo;

/**
 * Content of a "discussion edited" push (503).
 */
public class UpdateDiscussionBean {
    public DiscussionBean discussion;

    public static class DiscussionBean {
        public int id;
        public String topic;
        public int is_classroom;
        public int is_open;
        public String update_time;
    }
}
