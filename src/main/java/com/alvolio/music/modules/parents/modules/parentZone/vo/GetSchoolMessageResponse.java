/*
 * Carries a List of SchoolMessageBean in data; the field is null, not empty, until assigned.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.parentZone.bean.SchoolMessageBean;

import java.util.List;

public class GetSchoolMessageResponse extends CallbackBaseResponse {
    public List<SchoolMessageBean> data;
}
