package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * A page of the PK game list; SimulationFragment resets page to 1 on refresh.
 */
public class GetPkGameListRequest extends BaseRequest {
    public int page = 1;
}
