/*
 * Declares the server calls of the pk screens, one per request type: guess-word progress, a
 * level's question, answer upload, question rankings, and the piano-key song list, game result and
 * song ranking. No call returns a value. The answer goes to the given TransactionListener, whose
 * onSuccess receives it as a JSON string. The calling presenter then deserializes that string into
 * the matching response class.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillRequest;
import com.alvolio.music.modules.pk.vo.GetOptionRequest;
import com.alvolio.music.modules.pk.vo.UploadAnswerRequest;
import com.alvolio.music.modules.pk.vo.request.GetPanioBillRequest;
import com.alvolio.music.modules.pk.vo.request.GetPanioMusicRequest;
import com.alvolio.music.modules.pk.vo.request.GetPanioMusicResultRequest;
import com.alvolio.music.modules.pk.vo.request.PlayWordGameRequest;

/**
 * The game and ranking calls of the pk screens.
 */
public interface IGameModel {
    void playWordGame(PlayWordGameRequest request, TransactionListener listener);

    void getGuessOption(GetOptionRequest request, TransactionListener listener);

    void uploadAnswer(UploadAnswerRequest request, TransactionListener listener);

    void getAnalysisBill(GetAnalysisBillRequest request, TransactionListener listener);

    void getPanioMusic(GetPanioMusicRequest request, TransactionListener listener);

    void getPanioMusicResult(GetPanioMusicResultRequest request, TransactionListener listener);

    void getPanioBill(GetPanioBillRequest request, TransactionListener listener);
}
