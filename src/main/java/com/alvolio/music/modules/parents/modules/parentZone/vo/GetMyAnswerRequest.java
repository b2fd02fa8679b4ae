/*
 * Holds only a last_id cursor, which the default constructor leaves at 0 and the other constructor
 * sets.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetMyAnswerRequest  extends BaseRequest{
    public int last_id;
    public GetMyAnswerRequest() {

    }

    public GetMyAnswerRequest(int lastId) {
        super();
        this.last_id = lastId;
    }
}
