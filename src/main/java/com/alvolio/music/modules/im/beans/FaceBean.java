package com.alvolio.music.modules.im.beans;

/**
 * A key of the static face keyboard: the drawable and its token id ("face_n"); index -1 is the
 * delete key.
 */
public class FaceBean {

    public int index;
    public String id;

    public FaceBean(int index, String id) {
        this.index = index;
        this.id = id;
    }
}
