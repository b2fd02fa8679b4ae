package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetPanioMusicResponse;

/**
 * Receives the piano-key song list, whose data is never null, or an error call.
 */
public interface IChooseSongView extends IBaseView {
    void getPanioMusicCallBack(GetPanioMusicResponse response);

    void getPanioMusicError();
}
