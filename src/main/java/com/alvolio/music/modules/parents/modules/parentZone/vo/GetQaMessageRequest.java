/*
 * Holds a message cursor, a parent id and a page number.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetQaMessageRequest  extends BaseRequest{
    public int last_id;//最后一条数据消息id
    public int parent_id;//家长id
    /**
     * Starts at 1, unlike the int fields beside it, which default to 0.
     */
    public int page=1;

    public GetQaMessageRequest() {

    }

    /**
     * Sets only parent_id; last_id stays 0 and page stays 1.
     */
    public GetQaMessageRequest(int parentId) {
        this.parent_id = parentId;
    }
}
