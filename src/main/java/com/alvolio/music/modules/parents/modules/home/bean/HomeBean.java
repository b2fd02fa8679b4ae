/*
 * Pairs an int image_id with a name, both set by the constructor.
 */
package com.alvolio.music.modules.parents.modules.home.bean;

public class HomeBean {
    public int image_id;
    public String name;

    public HomeBean(int image_id, String name) {
        this.image_id = image_id;
        this.name = name;
    }
}
