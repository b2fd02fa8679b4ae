/*
 * Carries only display flags for a comment row. Every flag starts false, so a new instance marks a
 * plain comment with no tag and no replies.
 */
package com.alvolio.music.modules.parents.modules.parentZone.bean;

/**
 * 评论实体
 */

public class PZoneCommitBean {

    /**
     * 是不是发现-提问页面
     */
    public boolean isZone = false;
    /**
     * 是热门评论？
     */
    public boolean isHotCommit = false;
    /**
     * 是新评论？
     */
    public boolean isNewCommit = false;


    /**
     * 显示一级？二级评论标签？
     */
    public boolean isShowTag = false;

    public boolean hasReplay=false;

}
