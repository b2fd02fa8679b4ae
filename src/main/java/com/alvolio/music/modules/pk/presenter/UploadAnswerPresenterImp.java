/*
 * Sends one level answer through IGameModel. It unpacks the explanation and over rate from the
 * response and passes them to UploadAnswerView.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GameModelImpl;
import com.alvolio.music.modules.pk.model.IGameModel;
import com.alvolio.music.modules.pk.view.UploadAnswerView;
import com.alvolio.music.modules.pk.vo.UploadAnswerRequest;
import com.alvolio.music.modules.pk.vo.UploadAnswerResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Uploads one answer of a guess-word level; the server answers the explanation and the over rate.
 */
public class UploadAnswerPresenterImp extends BasePresenter<UploadAnswerView> {

    /**
     * Set only in initModel, so initModel must have run before getAnalysisBillModeData is called.
     */
    private IGameModel gameModel;

    public UploadAnswerPresenterImp(UploadAnswerView view) {
        super(view);
    }

    @Override
    public void initModel() {
        gameModel = new GameModelImpl();
    }

    /**
     * Sends the request through IGameModel.uploadAnswer; the result arrives on the listener, not
     * as a return value.
     */
    public void getAnalysisBillModeData(UploadAnswerRequest request) {
        gameModel.uploadAnswer(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                UploadAnswerResponse response = JsonUtils.deserialize(data, UploadAnswerResponse.class);
                // Data is checked before its fields are read, so a zero code without data falls to
                // the toast and getAnswerParseError instead of the field access.
                if (response.code == 0 && response.data != null) {
                    // The view receives the two strings directly, not the response; over_rate
                    // stays a string as the server sent it.
                    mView.getAnswerParseCallBack(response.data.answer_parse, response.data.over_rate);
                } else {
                    mView.showToast(response.msg);
                    mView.getAnswerParseError();
                }
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // A network failure ends in the same getAnswerParseError call as a server error.
                mView.getAnswerParseError();
            }
        });
    }
}
