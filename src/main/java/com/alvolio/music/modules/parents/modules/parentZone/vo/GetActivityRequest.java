/*
 * Holds the last_id paging cursor; the default constructor leaves it at 0, the other copies
 * lastId.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetActivityRequest extends BaseRequest {
    public int last_id;//最后一条动态贴id

    public GetActivityRequest() {

    }

    public GetActivityRequest(int lastId) {
        this.last_id = lastId;
    }
}
