/*
 * Carries one activity id, which the default constructor leaves at 0 and the one-argument
 * constructor sets.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetActivityDetailRequest extends BaseRequest {
    public int id;//活动的id

    public GetActivityDetailRequest() {

    }

    public GetActivityDetailRequest(int id) {
        super();
        this.id = id;
    }
}
