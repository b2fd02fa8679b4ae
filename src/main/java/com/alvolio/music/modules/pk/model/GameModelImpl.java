/*
 * Sends the word-game and piano-key-game requests. Each method passes its request object and
 * listener to BaseModel's get or post, together with one address from URLs, and returns nothing.
 * The result reaches the caller only through the TransactionListener. uploadAnswer and
 * getPanioMusicResult use post, and the other five methods use get. Changing a method's verb or
 * URL constant changes which server endpoint the matching request reaches. The request class
 * chosen for each method must therefore keep matching the endpoint that method names.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillRequest;
import com.alvolio.music.modules.pk.vo.GetOptionRequest;
import com.alvolio.music.modules.pk.vo.UploadAnswerRequest;
import com.alvolio.music.modules.pk.vo.request.GetPanioBillRequest;
import com.alvolio.music.modules.pk.vo.request.GetPanioMusicRequest;
import com.alvolio.music.modules.pk.vo.request.GetPanioMusicResultRequest;
import com.alvolio.music.modules.pk.vo.request.PlayWordGameRequest;

public class GameModelImpl extends BaseModel implements IGameModel {

    @Override
    public void playWordGame(PlayWordGameRequest request, TransactionListener listener) {
        get(URLs.PLAY_WORD_GAME, request, listener);
    }

    @Override
    public void getGuessOption(GetOptionRequest request, TransactionListener listener) {
        get(URLs.GET_GUESS_OPTION, request, listener);
    }

    @Override
    public void uploadAnswer(UploadAnswerRequest request, TransactionListener listener) {
        post(URLs.GET_ANSWER_PARSE, request, listener);
    }

    /** The rankings behind a question's analysis (解析) */
    @Override
    public void getAnalysisBill(GetAnalysisBillRequest request, TransactionListener listener) {
        get(URLs.JIEXI_QUESTIONRANK, request, listener);
    }

    @Override
    public void getPanioMusic(GetPanioMusicRequest request, TransactionListener listener) {
        get(URLs.GET_PANIO_MUSIC, request, listener);
    }

    @Override
    public void getPanioMusicResult(GetPanioMusicResultRequest request, TransactionListener listener) {
        post(URLs.GET_PANIO_MUSIC_RESULT, request, listener);
    }

    @Override
    public void getPanioBill(GetPanioBillRequest request, TransactionListener listener) {
        get(URLs.GET_PANIO_BILL_RESULT, request, listener);
    }
}
