/*
 * Holds a page number and a keyword string for topic lookup; the default constructor leaves page
 * at 0 and keywords null.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetTopciTitleRequest extends BaseRequest {
    public int page;//请求页码
    public String keywords;//话题词关键词

    public GetTopciTitleRequest() {

    }

    public GetTopciTitleRequest(int page, String keywords) {
        super();
        this.page = page;
        this.keywords = keywords;
    }
}
