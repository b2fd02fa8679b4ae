/*
 * Fetches the splash-screen ad for a view. getSplashAdsData passes the request to the model built
 * in initModel. A successful JSON reply is deserialized into GetSplashAdResponse and sent to
 * getSplashAdCallback; a failure goes to getSplashAdError. initModel must run before the first
 * fetch.
 */
package com.alvolio.music.modules.parents.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.model.GetSplashAdModelImpl;
import com.alvolio.music.modules.parents.view.IGetSplashAdView;
import com.alvolio.music.modules.parents.vo.GetSplashAdRequest;
import com.alvolio.music.modules.parents.vo.GetSplashAdResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetSplashAdPresenterImpl extends BasePresenter<IGetSplashAdView> {

    private GetSplashAdModelImpl mGetSplashAdModel;

    public GetSplashAdPresenterImpl(IGetSplashAdView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mGetSplashAdModel = new GetSplashAdModelImpl();
    }

    public void getSplashAdsData(GetSplashAdRequest request){
        // Both overrides let the base listener, built with mView, handle the event before the view
        // is told.
        mGetSplashAdModel.getSplashAd(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.getSplashAdCallback(JsonUtils.deserialize(data, GetSplashAdResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getSplashAdError();
            }
        });
    }
}
