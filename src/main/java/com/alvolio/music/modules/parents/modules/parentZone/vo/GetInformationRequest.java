/*
 * Holds the last_id cursor for information lists; the default constructor leaves it at 0, the
 * other copies lastId.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetInformationRequest extends BaseRequest {
    //当前所有数据中最后一条数据的id
    public int last_id;
    public GetInformationRequest() {

    }

    public GetInformationRequest(int lastId) {
        super();
        this.last_id = lastId;
    }
}
