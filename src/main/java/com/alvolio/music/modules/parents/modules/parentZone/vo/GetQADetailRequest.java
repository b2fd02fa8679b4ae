/*
 * Has only the implicit constructor, so qa_id is assigned after creation.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * 问答详情
 */

public class GetQADetailRequest extends BaseRequest {
    public int qa_id;//问答的id

}
