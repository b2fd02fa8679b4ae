/**
 * Replaces ImageSelector's LocalMedia: one picked image, its path and, where known, its size in
 * pixels and bytes. Serializable, as it travels in the "outputList" extra.
 */
package com.yongchun.library.model;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private int width;
    private int height;
    private int size;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
