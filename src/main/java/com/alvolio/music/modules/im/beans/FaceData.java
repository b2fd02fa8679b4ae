package com.alvolio.music.modules.im.beans;

/**
 * 系统表情 (type 2): the face index n of "[face_n]".
 */
public class FaceData extends BaseData {

    public int sysfaceindex;

    public FaceData() {
        type = 2;
    }

    public FaceData(int type, int sysfaceindex) {
        this.type = type;
        this.sysfaceindex = sysfaceindex;
    }
}
