/*
 * Holds two display flags for a reply row, both false by default.
 */
package com.alvolio.music.modules.parents.modules.parentZone.bean;

public class PZoneCommitReplayBean {
    /**
     * 显示顶边？
     */
    public boolean isTopReplay=false;

    /**
     * 显示commit？
     */
    public boolean isCommit=false;

}
