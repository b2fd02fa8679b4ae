/*
 * Search request holding the keywords that parentGetSchoolListByName sends to the model.
 */
package com.alvolio.music.modules.parents.modules.mine.request;

import com.alvolio.music.base.BaseRequest;

public class SearchSchoolRequest extends BaseRequest {
    public String keywords;

    public SearchSchoolRequest(String keywords) {
        this.keywords = keywords;
    }
}
