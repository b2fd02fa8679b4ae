/*
 * Requests the detail of one information item through GetInformationDetailModel and relays it to
 * the IGetInformationDetailView. Success parses the reply text into a GetInformationDetailResponse
 * and calls getInformationDetailCallBack; a NetWorkException leads to getInformationDetailError
 * instead.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetInformationDetailModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetInformationDetailView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetInformationDetailRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetInformationDetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetInformationDetailPersenter extends BasePresenter<IGetInformationDetailView> {

    /**
     * Holds the model created in initModel. It is null until then, so getInformationDetail must
     * not be called earlier.
     */
    GetInformationDetailModel messageModel;

    public GetInformationDetailPersenter(IGetInformationDetailView view) {
        super(view);
    }

    @Override
    public void initModel() {
        messageModel=new GetInformationDetailModel();
    }

    public void getInformationDetail(GetInformationDetailRequest request){
        messageModel.getInformationDetail(request, new TransactionListener() {
            @Override
            public void onSuccess(String object) {
                // The base listener sees the raw reply before it is parsed for the view.
                super.onSuccess(object);
                mView.getInformationDetailCallBack(JsonUtils.deserializeWithNull(object, GetInformationDetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                super.onFailure(netWorkException);
                mView.getInformationDetailError();
            }
        });
    }

}
