/*
 * Holds one question of the parent-zone feed as the server sends it. The counts mix types:
 * answers_num, sup_num and comment_num are strings, while like_num and supported are ints. The few
 * setters let a screen update the answer count, the like count and the like state of a shown item
 * in place.
 */
package com.alvolio.music.modules.parents.modules.parentZone.bean;

/**
 * One question in the parent-zone feed (ParentQaList): author, text, counts and whether the
 * current parent liked it (supported 1). type 1 marks a post shown with likes and comments.
 */
public class TopicBean {
    private String id;
    /**
     * Defaults to 0 when the field is absent, which is not the post type 1.
     */
    private int type;
    private String name;
    private String head_img;
    private String sex;
    private String context;
    private String answers_num;
    private String sup_num;
    private String comment_num;
    private int like_num;
    private int supported;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getSex() {
        return sex;
    }

    public String getContext() {
        return context;
    }

    public String getAnswers_num() {
        return answers_num;
    }

    public void setAnswers_num(String answers_num) {
        this.answers_num = answers_num;
    }

    public String getSup_num() {
        return sup_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getSupported() {
        return supported;
    }

    public void setSupported(int supported) {
        this.supported = supported;
    }
}
