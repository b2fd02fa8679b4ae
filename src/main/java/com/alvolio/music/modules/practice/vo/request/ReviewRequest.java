/*
 * Carries a review's id and its result string for submission through reviewSubmit.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ReviewRequest extends BaseRequest {


    public int review_id;
    public String result;

    public ReviewRequest(int review_id, String result) {
        this.review_id = review_id;
        this.result = result;
    }
}
