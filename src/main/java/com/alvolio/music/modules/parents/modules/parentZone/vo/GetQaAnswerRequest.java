/*
 * Combines a last_id cursor, the question qa_id and a bid flag held as a String, so its 1 and 2
 * are text; the default constructor leaves bid null.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetQaAnswerRequest extends BaseRequest {
    public int last_id;//最后一条数据id
    public int qa_id;//问题id
    public String bid;//1 标识上拉加载；2 标识下拉刷新

    public GetQaAnswerRequest() {

    }

    public GetQaAnswerRequest(int last_id, int qa_id, String bid) {
        this.last_id = last_id;
        this.qa_id = qa_id;
        this.bid = bid;
    }
}
