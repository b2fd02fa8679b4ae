/*
 * Sends a finished game's result through IGameModel and reports the parsed answer, or an error, to
 * IPlayPainoView.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GameModelImpl;
import com.alvolio.music.modules.pk.model.IGameModel;
import com.alvolio.music.modules.pk.view.IPlayPainoView;
import com.alvolio.music.modules.pk.vo.request.GetPanioMusicResultRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMusicResultResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Uploads one piano-key game; the server answers the score it gave and the song's best.
 */
public class GetPanioMusicResultPresenterImp extends BasePresenter<IPlayPainoView> {

    /**
     * Set only in initModel, so initModel must have run before getPanioMusicResultData is called.
     */
    private IGameModel gameModel;

    public GetPanioMusicResultPresenterImp(IPlayPainoView view) {
        super(view);
    }

    @Override
    public void initModel() {
        gameModel = new GameModelImpl();
    }

    public void getPanioMusicResultData(GetPanioMusicResultRequest request) {
        gameModel.getPanioMusicResult(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                GetPanioMusicResultResponse response = JsonUtils.deserialize(data, GetPanioMusicResultResponse.class);
                // Only the code is checked, so data may be null in the callback. A non-zero code
                // shows no toast here, unlike the other presenters: the server message is dropped
                // and the view gets only getPlayPainoResultError.
                if (response.code == 0) {
                    mView.getPlayPainoResultCallBack(response);
                } else {
                    mView.getPlayPainoResultError();
                }
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // A network failure ends in the same error call as a non-zero code, so the view
                // handles both in one place.
                mView.getPlayPainoResultError();
            }
        });
    }
}
