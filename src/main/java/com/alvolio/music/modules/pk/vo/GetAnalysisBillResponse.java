package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.AnalysisBillBean;

/**
 * Rankings answer: code and msg from CallbackBaseResponse, plus an AnalysisBillBean in data.
 */
public class GetAnalysisBillResponse extends CallbackBaseResponse {
    public AnalysisBillBean data;
}
