/*
 * Profile-update request that adds name on top of the inherited id and type.
 */
package com.alvolio.music.modules.parents.modules.mine.request;

public class UpdateName extends ParentUpdateUserInfoRequest {
    public String name;

    public UpdateName(int id, int type, String name) {
        super(id, type);
        this.name = name;
    }
}
