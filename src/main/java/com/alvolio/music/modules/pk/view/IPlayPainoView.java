package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetPanioMusicResultResponse;

/**
 * Receives a finished game's result, or an error call for a non-zero code or a network failure.
 */
public interface IPlayPainoView extends IBaseView {
    void getPlayPainoResultCallBack(GetPanioMusicResultResponse getPanioMusicResultResponse);

    void getPlayPainoResultError();
}
