package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 收藏 / 取消收藏 one question (QUESTIONCOLLECTION, DELQUESTIONCOLLECTION).
 */
public class CollectionRequest extends BaseRequest {
    public String qid;

    public CollectionRequest(String qid) {
        this.qid = qid;
    }
}
