/*
 * Requests the question and options of one guess-word level through IGameModel and hands the
 * answer to GuessWordView.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GameModelImpl;
import com.alvolio.music.modules.pk.model.IGameModel;
import com.alvolio.music.modules.pk.view.GuessWordView;
import com.alvolio.music.modules.pk.vo.GetOptionRequest;
import com.alvolio.music.modules.pk.vo.GetOptionResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Loads the question of one guess-word level.
 */
public class GuessWordLevelImp extends BasePresenter<GuessWordView> {

    /**
     * Set only in initModel, so initModel must have run before getAnswerOptionList is called.
     */
    private IGameModel gameModel;

    public GuessWordLevelImp(GuessWordView view) {
        super(view);
    }

    @Override
    public void initModel() {
        gameModel = new GameModelImpl();
    }

    /**
     * request.sort carries the level number as a string; the result arrives later on the listener,
     * not as a return value.
     */
    public void getAnswerOptionList(GetOptionRequest request) {
        gameModel.getGuessOption(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                GetOptionResponse response = JsonUtils.deserialize(data, GetOptionResponse.class);
                // Only the code decides success, so getOptionCallback receives data unchecked. A
                // non-zero code toasts the server message and then reports getOptionError.
                if (response.code == 0) {
                    mView.getOptionCallback(response);
                } else {
                    mView.showToast(response.msg);
                    mView.getOptionError();
                }
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // Network failures end in the same getOptionError call as a non-zero code.
                mView.getOptionError();
            }
        });
    }
}
