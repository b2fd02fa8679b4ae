/*
 * Implements IGuessWordTreePresenter by asking IGameModel for the student's guess-word progress
 * and passing a successful answer to IPlayWordGameView.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GameModelImpl;
import com.alvolio.music.modules.pk.model.IGameModel;
import com.alvolio.music.modules.pk.view.IPlayWordGameView;
import com.alvolio.music.modules.pk.vo.request.PlayWordGameRequest;
import com.alvolio.music.modules.pk.vo.response.PlayWordGameResponse;
import com.alvolio.music.utils.JsonUtils;

public class GuessWordTreePresenterImpl extends BasePresenter<IPlayWordGameView> implements IGuessWordTreePresenter {

    /**
     * Set only in initModel, so initModel must have run before playWOrdGame is called.
     */
    private IGameModel gameModel;

    public GuessWordTreePresenterImpl(IPlayWordGameView view) {
        super(view);
    }

    @Override
    public void initModel() {
        gameModel = new GameModelImpl();
    }

    /**
     * Only an answer with data reaches the level map; any other shows the server's message.
     */
    @Override
    public void playWOrdGame(PlayWordGameRequest playWordGameRequest) {
        // Only onSuccess is overridden, so a network failure produces no view callback beyond
        // TransactionListener's own handling.
        gameModel.playWordGame(playWordGameRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                PlayWordGameResponse response = JsonUtils.deserialize(data, PlayWordGameResponse.class);
                if (response.code == 0 && response.data != null) {
                    // The check above means playWordGameCallback can rely on response.data being
                    // non-null.
                    mView.playWordGameCallback(response);
                } else {
                    mView.showToast(response.msg);
                }
            }
        });
    }
}
