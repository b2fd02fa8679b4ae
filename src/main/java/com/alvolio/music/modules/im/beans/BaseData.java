package com.alvolio.music.modules.im.beans;

/**
 * One item of a chat message (a Data element of the message XML).
 */
public class BaseData {

    /** 0 文字, 1 图片, 2 表情, 3 游戏分享 */
    public int type;
}
