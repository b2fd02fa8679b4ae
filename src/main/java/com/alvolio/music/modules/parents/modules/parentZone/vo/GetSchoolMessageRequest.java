/*
 * Pairs a school_id with a last_id cursor; the constructor takes the school id first and the
 * cursor second, so swapping them mixes up the two.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetSchoolMessageRequest  extends BaseRequest{
    public int school_id;//学校id
    public int last_id;//	最后一条帖id

    public GetSchoolMessageRequest() {

    }

    public GetSchoolMessageRequest(int schId, int lastId) {
        this.school_id = schId;
        this.last_id = lastId;
    }
}
