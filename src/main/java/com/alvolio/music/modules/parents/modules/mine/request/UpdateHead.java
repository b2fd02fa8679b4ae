/*
 * Profile-update request that adds head_img on top of the inherited id and type.
 */
package com.alvolio.music.modules.parents.modules.mine.request;

public class UpdateHead extends ParentUpdateUserInfoRequest {
    public String head_img;

    public UpdateHead(int id, int type, String head_img) {
        super(id, type);
        this.head_img = head_img;
    }
}
