package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;

/**
 * GIF 表情包 (IM_DB table): a package of the face keyboard and its download state. The first
 * tab (static faces) is a bean with only gifTabRes set.
 */
public class PackageBean {

    @Id
    private String name;

    /** 表情文件名前缀，如 "tag_1" */
    private String tag;

    /** 标签图标，选中/未选中 (from the server, not stored) */
    private PngBean png;

    /** 本地标签图标 */
    private int gifTabRes;
    private boolean hasLocalGif;
    private boolean check;

    /** 1 下载中, 2 已下载, 3 下载失败 */
    private int downType;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public PngBean getPng() {
        return png;
    }

    public int getGifTabRes() {
        return gifTabRes;
    }

    public void setGifTabRes(int gifTabRes) {
        this.gifTabRes = gifTabRes;
    }

    public boolean isHasLocalGif() {
        return hasLocalGif;
    }

    public void setHasLocalGif(boolean hasLocalGif) {
        this.hasLocalGif = hasLocalGif;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public static class PngBean {

        private String yes;
        private String no;

        public String getYes() {
            return yes;
        }

        public String getNo() {
            return no;
        }
    }
}
