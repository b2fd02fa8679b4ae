/*
 * Fetches one activity's detail through GetActivityDetailModel and hands the parsed
 * GetActivityDetailResponse to the IGetActivityDetailView. The model is built in initModel, which
 * must run before getActivityDetail, or the call fails on a null field.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetActivityDetailModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetActivityDetailView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetActivityDetailRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetActivityDetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetActivityDetailPersenter extends BasePresenter<IGetActivityDetailView>{
    GetActivityDetailModel messageModel;
    public GetActivityDetailPersenter(IGetActivityDetailView view) {
        super(view);
    }

    @Override
    public void initModel() {
        messageModel=new GetActivityDetailModel();
    }


    public void getActivityDetail(GetActivityDetailRequest request){
        messageModel.getActivityDetail(request, new TransactionListener() {
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                mView.getActivityDetailCallBack(JsonUtils.deserializeWithNull(object, GetActivityDetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                // Only the listener's own failure handling runs here. Unlike every other presenter
                // in this package, this one gives the view no error callback.
                super.onFailure(netWorkException);
            }
        });
    }
}
