/*
 * Carries one picture item of a message, tagged type 1, with its location and sizes.
 */
package com.alvolio.music.modules.im.beans;

/**
 * 图片 (type 1): the picture's url or path and its size.
 */
public class PictureData extends BaseData {

    public String filepath;
    public int image_width;
    public int image_height;
    public int image_size;

    public PictureData() {
        type = 1;
    }

    public PictureData(String filepath, int image_height, int image_width, int image_size) {
        // Runs the no-arg constructor first so that type is 1. The arguments come height before
        // width.
        this();
        this.filepath = filepath;
        this.image_height = image_height;
        this.image_width = image_width;
        this.image_size = image_size;
    }
}
