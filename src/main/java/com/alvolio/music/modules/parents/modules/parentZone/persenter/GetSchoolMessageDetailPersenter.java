/*
 * Fetches the detail of one school message through GetSchoolMessageDetailModel and passes it to
 * the IGetSchoolMessageDetailView. The model is assigned only in initModel. getSchoolMessageDetail
 * then sends the request with a listener that parses success into GetSchoolMessageDetailResponse
 * for getSchoolMessageDetailCallBack and reports a network failure through
 * getSchoolMessageDetailError.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetSchoolMessageDetailModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetSchoolMessageDetailView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageDetailRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageDetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetSchoolMessageDetailPersenter extends BasePresenter<IGetSchoolMessageDetailView> {

    GetSchoolMessageDetailModel messageModel;

    public GetSchoolMessageDetailPersenter(IGetSchoolMessageDetailView view) {
        super(view);
    }

    @Override
    public void initModel() {
        messageModel=new GetSchoolMessageDetailModel();
    }

    /**
     * The request object goes straight to the model, with no checks here.
     */
    public void getSchoolMessageDetail(GetSchoolMessageDetailRequest classBean){
        messageModel.getSchoolMessageDetail(classBean, new TransactionListener() {
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                // The superclass sees the raw reply first; the view then gets the parsed object.
                mView.getSchoolMessageDetailCallBack(JsonUtils.deserializeWithNull(object, GetSchoolMessageDetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                super.onFailure(netWorkException);
                mView.getSchoolMessageDetailError();
            }
        });
    }
}
