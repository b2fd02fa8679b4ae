package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * A fresh instance has state 0, which the field comment lists as collect, not delete.
 */
public class DelMyTopicRequest extends BaseRequest {
    public int type;//动态类型 1普通帖 2动态帖 3活动
    public int id;//动态id
    public int state;//操作类型 1删除 0收藏 2取消收藏
    public int parent_id;//收藏人id
}
