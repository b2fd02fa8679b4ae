/*
 * Carries one information item id, which is 0 with the default constructor and otherwise the value
 * passed in.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetInformationDetailRequest extends BaseRequest {
    public int id;//资讯的id

    public GetInformationDetailRequest() {

    }

    public GetInformationDetailRequest(int id) {
        super();
        this.id = id;
    }
}
