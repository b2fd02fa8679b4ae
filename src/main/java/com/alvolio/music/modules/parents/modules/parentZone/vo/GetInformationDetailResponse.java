/*
 * Wraps a single InformationDetailBean in data, which is null until the field is assigned.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.parentZone.bean.InformationDetailBean;

public class GetInformationDetailResponse extends CallbackBaseResponse {
    public InformationDetailBean data;
}
