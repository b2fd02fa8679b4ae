/*
 * Identifies one school message by its id together with school_id; the constructor takes the
 * message id first, and the default leaves both at 0.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetSchoolMessageDetailRequest  extends BaseRequest{
    public int id;//消息的id
    public int school_id;//	学校id
    public GetSchoolMessageDetailRequest() {

    }

    public GetSchoolMessageDetailRequest(int id, int schId) {
        super();
        this.id = id;
        this.school_id = schId;
    }
}
