/*
 * Request body for the home ads call; type is 4 unless the int constructor sets it, and school_id
 * stays null until assigned.
 */
package com.alvolio.music.modules.parents.vo;

import com.alvolio.music.base.BaseRequest;

public class GetHomeAdsDataRequest extends BaseRequest {

    public int type = 4;
    public String school_id;

    public GetHomeAdsDataRequest() {
    }

    public GetHomeAdsDataRequest(int type) {
        this.type = type;
    }

}
