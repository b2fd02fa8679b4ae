/*
 * Pages by a page number rather than a last_id; the default constructor leaves page at 0.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetMyQaRequest extends BaseRequest {
    public int page;

    public GetMyQaRequest() {

    }

    public GetMyQaRequest(int pager) {
        super();
        this.page = pager;
    }
}
