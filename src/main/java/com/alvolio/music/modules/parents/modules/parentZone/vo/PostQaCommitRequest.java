/*
 * Carries a comment on an answer: the question, answer and author ids plus the text, and, when
 * type is 2, the target user id and target comment id of the comment being replied to.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class PostQaCommitRequest extends BaseRequest {
    public int qa_id;//	问题id
    public int answer_id;//回答的id
    public int parent_id;//当前用户id
    public String content;//评论回复内容
    public int to_parent_id;//	只有type为2才需要传本数据 , 针对某人的某条评论回复
    public int to_id;//		type为2时才需要传本数据 , 针对某人的某条评论回复
    public int type;//		添加评论的时候必须传1 , type为2表示是添加的是对评论的评论

    public PostQaCommitRequest() {

    }

    /**
     * type is not a parameter here and stays 0 until it is assigned separately.
     */
    public PostQaCommitRequest(int qa_id, int answer_id, int parent_id, String content, int toParentId, int toId) {
        this.qa_id = qa_id;
        this.answer_id = answer_id;
        this.parent_id = parent_id;
        this.content = content;
        this.to_parent_id = toParentId;
        this.to_id = toId;
    }

}
