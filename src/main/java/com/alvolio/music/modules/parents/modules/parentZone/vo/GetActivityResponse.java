/*
 * Carries a List of ActivityBean in data; the field starts null rather than as an empty list.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.parentZone.bean.ActivityBean;

import java.util.List;

public class GetActivityResponse extends CallbackBaseResponse {
    public List<ActivityBean> data;
}
