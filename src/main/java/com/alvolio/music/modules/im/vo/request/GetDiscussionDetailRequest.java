/*
 * Request body that names, by disc_id, the discussion whose detail is wanted.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetDiscussionDetailRequest extends BaseRequest {
    public int disc_id;

    public GetDiscussionDetailRequest(int disId) {
        this.disc_id = disId;
    }
}
