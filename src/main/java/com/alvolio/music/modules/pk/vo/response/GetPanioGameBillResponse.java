package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PanioGameBillBean;

/**
 * Song ranking answer: code and msg from CallbackBaseResponse, plus a PanioGameBillBean in data.
 */
public class GetPanioGameBillResponse extends CallbackBaseResponse {
    public PanioGameBillBean data;
}
