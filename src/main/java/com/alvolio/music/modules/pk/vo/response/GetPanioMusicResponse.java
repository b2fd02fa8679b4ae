package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PanioMusicBean;

import java.util.List;

/**
 * Song list answer: code and msg from CallbackBaseResponse, plus a list of PanioMusicBean in data.
 */
public class GetPanioMusicResponse extends CallbackBaseResponse {
    public List<PanioMusicBean> data;
}
