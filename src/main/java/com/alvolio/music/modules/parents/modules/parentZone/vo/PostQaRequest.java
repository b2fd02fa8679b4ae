/*
 * Carries a new question's text and the posting parent's id; the constructor takes content first,
 * then the id.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class PostQaRequest extends BaseRequest {
    public String content;//	问题内容
    public int parent_id;//	发布问题的家长id

    public PostQaRequest() {

    }

    public PostQaRequest(String content, int parentId) {
        this.content = content;
        this.parent_id = parentId;
    }
}
