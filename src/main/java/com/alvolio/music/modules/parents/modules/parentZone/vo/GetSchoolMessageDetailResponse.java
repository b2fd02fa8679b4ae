/*
 * Wraps one SchoolMessageDetailBean in data, which stays null until something assigns the field.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.parentZone.bean.SchoolMessageDetailBean;

public class GetSchoolMessageDetailResponse extends CallbackBaseResponse {
    public SchoolMessageDetailBean data;
}
