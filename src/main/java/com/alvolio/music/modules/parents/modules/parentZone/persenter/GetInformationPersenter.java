/*
 * Fetches information entries through GetInformationModel and passes them to the
 * IGetInformationView. The model is created in initModel and used by getInformation, which hands
 * it a listener that maps success and failure onto the view's two callbacks.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetInformationModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetInformationView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetInformationRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetInformationPersenter extends BasePresenter<IGetInformationView> {

    GetInformationModel messageModel;

    public GetInformationPersenter(IGetInformationView view) {
        super(view);
    }

    @Override
    public void initModel() {

        messageModel=new GetInformationModel();
    }

    public void getInformation(GetInformationRequest request){
        messageModel.getInformation(request, new TransactionListener(){
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);

                // The reply is parsed as GetSchoolMessageResponse, the same type
                // GetSchoolMessagePersenter uses, so the information list and the school message
                // list share one response shape.
                mView.getInformationCallBack(JsonUtils.deserializeWithNull(object, GetSchoolMessageResponse.class));

            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                // Base handling of the failure happens before the view is told.
                super.onFailure(netWorkException);
                mView.getInformationError();
            }
        });
    }

}
