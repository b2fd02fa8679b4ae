package com.alvolio.music.modules.im.beans;

/**
 * 游戏/知识分享 (type 3): a card with a title, text, picture and link.
 */
public class GameShareData extends BaseData {

    public String name;
    public String id;
    public String content;
    public String image_url;
    public String url;

    public GameShareData() {
        type = 3;
    }

    public GameShareData(String name, String id, String content, String image_url, String url) {
        this();
        this.name = name;
        this.id = id;
        this.content = content;
        this.image_url = image_url;
        this.url = url;
    }
}
