/*
 * Carries a List of TopicBean in data, null rather than empty until the field is assigned.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.parentZone.bean.TopicBean;

import java.util.List;

public class GetTopicTitleResponse extends CallbackBaseResponse {
    public List<TopicBean> data;
}
