/*
 * Wraps a single ActivityDetailBean in data, which stays null until something assigns it.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.parentZone.bean.ActivityDetailBean;

public class GetActivityDetailResponse extends CallbackBaseResponse {
    public ActivityDetailBean data;//活动的对象
}
