/*
 * Fetches home-page ad data for a view. getHomeAdsData hands the request to the model created in
 * initModel. On success, the listener deserializes the JSON reply into GetHomeAdsDataResponse and
 * passes it to the view; on failure it calls getHomeAdsDataError. initModel must have run before
 * getHomeAdsData, or the model field is null.
 */
package com.alvolio.music.modules.parents.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.model.GetHomeAdsDataModelImpl;
import com.alvolio.music.modules.parents.model.IGetHomeAdsDataModel;
import com.alvolio.music.modules.parents.view.IGetHomeAdsDataView;
import com.alvolio.music.modules.parents.vo.GetHomeAdsDataRequest;
import com.alvolio.music.modules.parents.vo.GetHomeAdsDataResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetHomeAdsDataPresenterImpl extends BasePresenter<IGetHomeAdsDataView> implements IGetHomeAdsDataPresenter{

    private IGetHomeAdsDataModel mGetHomeAdsDataModel;
    @Override
    public void initModel() {
        mGetHomeAdsDataModel = new GetHomeAdsDataModelImpl();
    }
    public GetHomeAdsDataPresenterImpl(IGetHomeAdsDataView view) {
        super(view);
    }

    @Override
    public void getHomeAdsData(GetHomeAdsDataRequest request) {
        // The listener is built with mView. Each override calls super before notifying the view,
        // so the base listener's own handling runs first.
        mGetHomeAdsDataModel.getHomeAdsData(request,new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.getHomeAdsDataCallback(JsonUtils.deserialize(data, GetHomeAdsDataResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getHomeAdsDataError();
            }
        });
    }
}
