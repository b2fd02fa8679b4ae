/*
 * Connects LatestScoreView to LatestScoreModelImpl. getLatestScore forwards the request to the
 * model, and the listener then does one of two things: on success it deserializes the response
 * string into a LatestScoreResponse and passes it to getLatestScoreCallback, and on failure it
 * calls getLatestScoreError. The model field is set only in initModel, so initModel must have run
 * before getLatestScore is called, or the call throws a NullPointerException.
 */
package com.alvolio.music.modules.parents.modules.home.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.home.model.LatestScoreModelImpl;
import com.alvolio.music.modules.parents.modules.home.request.LatestScoreRequest;
import com.alvolio.music.modules.parents.modules.home.response.LatestScoreResponse;
import com.alvolio.music.modules.parents.modules.home.view.LatestScoreView;
import com.alvolio.music.utils.JsonUtils;

public class LatestScorePresenterImpl extends BasePresenter<LatestScoreView> {
    LatestScoreModelImpl mLatestScoreModel;

    public LatestScorePresenterImpl(LatestScoreView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mLatestScoreModel = new LatestScoreModelImpl();
    }

    public void getLatestScore(LatestScoreRequest request) {
        mLatestScoreModel.getLatestScore(request, new TransactionListener() {
            @Override
            public void onSuccess(String response) {
                // The base listener handling runs before the view is notified.
                super.onSuccess(response);
                // The view receives whatever deserializeWithNull returns for the raw response
                // string.
                mView.getLatestScoreCallback(JsonUtils.deserializeWithNull(response, LatestScoreResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                mView.getLatestScoreError();
            }
        });
    }
}
