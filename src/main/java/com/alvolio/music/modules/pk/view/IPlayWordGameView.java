package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.PlayWordGameResponse;

/**
 * Receives guess-word progress, only with non-null data; it has no error callback.
 */
public interface IPlayWordGameView extends IBaseView {
    void playWordGameCallback(PlayWordGameResponse playWordGameResponse);
}
