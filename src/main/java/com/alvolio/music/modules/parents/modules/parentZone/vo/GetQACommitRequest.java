/*
 * Pairs an answer_id with a last_id cursor; both stay 0 unless the two-argument constructor sets
 * them, answer first.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetQACommitRequest extends BaseRequest {
    public int answer_id;
    public int last_id;//最后一条数据id

    public GetQACommitRequest() {

    }

    public GetQACommitRequest(int answerId, int lastId) {
        this.answer_id = answerId;
        this.last_id = lastId;
    }
}
