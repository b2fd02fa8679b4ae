/*
 * Profile-update request that adds sex on top of the inherited id and type.
 */
package com.alvolio.music.modules.parents.modules.mine.request;

public class UpdateSex extends ParentUpdateUserInfoRequest {

    public String sex;

    public UpdateSex(int id, int type, String sex) {
        super(id, type);
        this.sex = sex;
    }
}
