package com.alvolio.music.modules.im.beans;

import com.alvolio.music.common.constants.G;
import com.alvolio.music.utils.StringUtils;
import com.lidroid.xutils.db.annotation.Id;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * GIF 表情 (IM_DB table): one face of a package; its file sits in G.APP_Gif under the name of
 * its url once the package is unzipped.
 */
public class GifFaceBean {

    /** "tag_index" */
    @Id
    private String name;
    private String url;

    /** 所属表情包 tag */
    private String type;
    private int faceIndex;

    /** 显示名 */
    private String fileName;

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFaceIndex(int faceIndex) {
        this.faceIndex = faceIndex;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** The local file of this face. */
    public String getFilePath() {
        return G.APP_Gif + StringUtils.getHttpFileName(url);
    }

    /** The face decoded from its local file, or null when the file can't be read. */
    public GifDrawable getGifDrawable() {
        try {
            return new GifDrawable(new File(getFilePath()));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
