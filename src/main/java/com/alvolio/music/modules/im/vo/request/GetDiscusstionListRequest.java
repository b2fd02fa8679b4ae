package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * The user's discussions changed after time (seconds; 0 = all).
 */
public class GetDiscusstionListRequest extends BaseRequest {
    public int uid;
    public int time;

    public GetDiscusstionListRequest(int uid, int time) {
        this.uid = uid;
        this.time = time;
    }
}
