/*
 * Hot data reply holding one HotBean in data, not a list.
 */
package com.alvolio.music.modules.parents.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.bean.HotBean;

public class GetHotDataResponse extends CallbackBaseResponse {

    public HotBean data;
}
