/*
 * Sends a ranking request for one question through IGameModel. A successful answer that has data
 * goes to IAnalysisBillView; any other answer becomes a toast of the server's message.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GameModelImpl;
import com.alvolio.music.modules.pk.model.IGameModel;
import com.alvolio.music.modules.pk.view.IAnalysisBillView;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillRequest;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Loads the school and nationwide rankings of one classroom-PK question.
 */
public class AnalysisBillPresenterImp extends BasePresenter<IAnalysisBillView> {

    /**
     * Set only in initModel, so initModel must have run before getAnalysisBillModeData is called.
     */
    private IGameModel gameModel;

    public AnalysisBillPresenterImp(IAnalysisBillView view) {
        super(view);
    }

    @Override
    public void initModel() {
        gameModel = new GameModelImpl();
    }

    public void getAnalysisBillModeData(GetAnalysisBillRequest request) {
        // There is no onFailure override, so a network failure gets only TransactionListener's own
        // handling and the view gets no callback for it.
        gameModel.getAnalysisBill(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                GetAnalysisBillResponse response = JsonUtils.deserialize(data, GetAnalysisBillResponse.class);
                // Needs both a zero code and present data; a zero code with null data falls to the
                // toast branch.
                if (response.code == 0 && response.data != null) {
                    mView.getAnalysisBillCallBack(response);
                } else {
                    mView.showToast(response.msg);
                }
            }
        });
    }
}
