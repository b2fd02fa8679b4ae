package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Leaves a discussion: the uids (comma separated) that leave disc_id.
 */
public class DeleteAndExitDisRequest extends BaseRequest {
    public int disc_id;
    public String uids;

    public DeleteAndExitDisRequest(int disId, String uids) {
        this.disc_id = disId;
        this.uids = uids;
    }
}
