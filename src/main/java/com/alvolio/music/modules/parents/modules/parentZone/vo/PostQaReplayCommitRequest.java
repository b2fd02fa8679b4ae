/*
 * Carries a reply aimed at one person's comment: the question, answer and author ids, the text,
 * and the target's user id and comment id, with type as the add or cancel switch.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class PostQaReplayCommitRequest extends BaseRequest {
    public int qa_id;//	问题id
    public int answer_id;//回答的id
    public int parent_id;//当前用户id
    public String content;//评论回复内容
    public int to_parent_id;//	针对某人的评论 to_ 等于评论的parent_id
    public int to_id;//		针对某人的评论
    public int type;//	type为1(添加),type为2(取消)

    public PostQaReplayCommitRequest() {

    }

    /**
     * Sets every field except type, which stays 0 until it is assigned separately.
     */
    public PostQaReplayCommitRequest(int qa_id, int answer_id, int parent_id, String content, int toParentId, int toId) {
        this.qa_id = qa_id;
        this.answer_id = answer_id;
        this.parent_id = parent_id;
        this.content = content;
        this.to_parent_id = toParentId;
        this.to_id = toId;
    }

}
