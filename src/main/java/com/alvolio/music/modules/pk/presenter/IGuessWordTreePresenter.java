/*
 * Contract for starting the guess-word progress request; GuessWordTreePresenterImpl implements it.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.request.PlayWordGameRequest;

public interface IGuessWordTreePresenter {
    void playWOrdGame(PlayWordGameRequest playWordGameRequest);
}
