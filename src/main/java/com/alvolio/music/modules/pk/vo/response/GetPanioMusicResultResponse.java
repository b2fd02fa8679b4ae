package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PanioGameResuleBean;

/**
 * Game result answer: code and msg from CallbackBaseResponse, plus a PanioGameResuleBean in data.
 */
public class GetPanioMusicResultResponse extends CallbackBaseResponse {
    public PanioGameResuleBean data;
}
