/*
 * Bundles a question id, the answering user's id and the answer text; the three-argument
 * constructor takes them in that order, and the default one leaves content null.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class PostQaAnswerRequest extends BaseRequest {
    //问题id
    public int qa_id;
    //当前用户id
    public int parent_id;
    //回答内容
    public String content;

    public PostQaAnswerRequest() {

    }

    public PostQaAnswerRequest(int qa_id, int parent_id, String content) {
        this.qa_id = qa_id;
        this.parent_id = parent_id;
        this.content = content;
    }
}
