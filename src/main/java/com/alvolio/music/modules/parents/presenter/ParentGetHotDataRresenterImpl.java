/*
 * Requests hot data for a parent view. The request goes to the model made in initModel. A
 * successful JSON reply is parsed with deserializeWithNull into GetHotDataResponse and passed to
 * getHotDataCallBack, and a failure calls getHotDataError. initModel must run before
 * parentGetHotDataResponse, or the model field is null.
 */
package com.alvolio.music.modules.parents.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.model.ParentGetHotDataModelImpl;
import com.alvolio.music.modules.parents.view.IParentGetHotDataView;
import com.alvolio.music.modules.parents.vo.GetHotDataRequest;
import com.alvolio.music.modules.parents.vo.GetHotDataResponse;
import com.alvolio.music.utils.JsonUtils;

public class ParentGetHotDataRresenterImpl extends BasePresenter<IParentGetHotDataView> {

    private ParentGetHotDataModelImpl mIParentGetLoginDataModel;


    public ParentGetHotDataRresenterImpl(IParentGetHotDataView view) {
        super(view);
    }

    public void parentGetHotDataResponse(GetHotDataRequest getHotDataRequest) {
        // Each override runs the base listener's handling before notifying the view.
        mIParentGetLoginDataModel.parentGetHotDataResponse(getHotDataRequest, new TransactionListener() {
            @Override
            public void onSuccess(String data) {

                super.onSuccess(data);
                mView.getHotDataCallBack(JsonUtils.deserializeWithNull(data, GetHotDataResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getHotDataError();
            }

        });
    }

    @Override
    public void initModel() {
        mIParentGetLoginDataModel = new ParentGetHotDataModelImpl();
    }
}
