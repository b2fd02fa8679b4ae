/*
 * Base profile-update request carrying id and type; subclasses add the one field being changed.
 */
package com.alvolio.music.modules.parents.modules.mine.request;

import com.alvolio.music.base.BaseRequest;

public class ParentUpdateUserInfoRequest extends BaseRequest {
    public int id;
    public int type;

    public ParentUpdateUserInfoRequest(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
