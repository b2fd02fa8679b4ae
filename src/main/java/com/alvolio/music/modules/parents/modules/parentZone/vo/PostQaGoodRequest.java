package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class PostQaGoodRequest extends BaseRequest {
    public int qa_id;
    public int answer_id;
    public int parent_id;
    /**
     * 0 targets the Q&A itself; any positive id targets that comment.
     */
    public int comment_id;//	comment_id=0 (点赞问答) comment_id>0(点赞问答评论)
    public int type;//	type为1(添加),type为2(取消)

    public PostQaGoodRequest() {

    }

    /**
     * 问答点赞
     *
     * @param qaId
     * @param answerId
     * @param parentId
     */
    public PostQaGoodRequest(int qaId, int answerId, int parentId) {
        // This form leaves comment_id and type at 0, so comment_id points at the Q&A itself and
        // type is never assigned.
        this.qa_id = qaId;
        this.answer_id = answerId;
        this.parent_id = parentId;
    }

    /**
     * 问答点赞
     *
     * @param qaId
     * @param type
     * @param answerId
     * @param commentId
     * @param parentId
     */
    public PostQaGoodRequest(int qaId, int type, int answerId, int commentId, int parentId) {
        // The argument order differs from the field order: type comes second and parentId last.
        this.qa_id = qaId;
        this.type = type;
        this.answer_id = answerId;
        this.comment_id = commentId;
        this.parent_id = parentId;
    }
}
