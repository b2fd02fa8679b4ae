/*
 * Requests one song's ranking through IGameModel and reports to IPanioGameBillboradView either the
 * parsed answer or an error call. Unlike the song-list presenter, a zero code alone counts as
 * success. Data is not checked here, so the view's callback may receive a null data field.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GameModelImpl;
import com.alvolio.music.modules.pk.model.IGameModel;
import com.alvolio.music.modules.pk.view.IPanioGameBillboradView;
import com.alvolio.music.modules.pk.vo.request.GetPanioBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioGameBillResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Loads the ranking of one song of the piano-key game.
 */
public class GetPanioBillPresenterImp extends BasePresenter<IPanioGameBillboradView> {

    /**
     * Set only in initModel, so initModel must have run before getPanioBillModeData is called.
     */
    private IGameModel gameModel;

    public GetPanioBillPresenterImp(IPanioGameBillboradView view) {
        super(view);
    }

    @Override
    public void initModel() {
        gameModel = new GameModelImpl();
    }

    public void getPanioBillModeData(GetPanioBillRequest request) {
        gameModel.getPanioBill(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                GetPanioGameBillResponse response = JsonUtils.deserialize(data, GetPanioGameBillResponse.class);
                // A non-zero code both toasts the server message and calls getPanioGameBillError,
                // so the view gets the same error call as for a network failure.
                if (response.code == 0) {
                    mView.getPanioGameBillCallBack(response);
                } else {
                    mView.showToast(response.msg);
                    mView.getPanioGameBillError();
                }
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // Runs after TransactionListener's own failure handling, so the view hears of
                // network errors as well as server errors.
                mView.getPanioGameBillError();
            }
        });
    }
}
