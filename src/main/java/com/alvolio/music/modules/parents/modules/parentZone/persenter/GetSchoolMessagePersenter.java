/*
 * Loads the school message list through GetSchoolMessageModel and forwards it to the
 * IGetSchoolMessageView. Calling getSchoolMessage needs initModel to have created the model first.
 * The listener then parses a successful reply into GetSchoolMessageResponse for
 * getSchoolMessageCallBack, or calls getSchoolMessageError on a network failure.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetSchoolMessageModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetSchoolMessageView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetSchoolMessagePersenter  extends BasePresenter<IGetSchoolMessageView> {

    GetSchoolMessageModel messageModel;

    public GetSchoolMessagePersenter(IGetSchoolMessageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        messageModel=new GetSchoolMessageModel();
    }

    public void getSchoolMessage(GetSchoolMessageRequest requset){
        messageModel.getSchoolMessage(requset, new TransactionListener() {
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                // GetInformationPersenter parses its replies into this same response type.
                mView.getSchoolMessageCallBack(JsonUtils.deserializeWithNull(object, GetSchoolMessageResponse.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                // Base failure handling runs before the view's error callback.
                super.onFailure(netWorkException);
                mView.getSchoolMessageError();
            }
        });
    }

}
