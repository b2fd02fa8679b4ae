/*
 * Loads the activity list through GetActivityModel and passes the result to the IGetActivityView.
 * A request goes to the model with a listener. On success the listener parses the reply into a
 * GetActivityResponse for getActivityCallBack; on a network failure it calls getActivityError.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetActivityModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetActivityView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetActivityRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetActivityResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetActivityPersenter extends BasePresenter<IGetActivityView>{

    GetActivityModel messageModel;

    public GetActivityPersenter(IGetActivityView view) {
        super(view);
    }

    @Override
    public void initModel() {
        // This is the only place the model is set, and getActivity dereferences it, so this must
        // run first.
        messageModel=new GetActivityModel();
    }



    public void getActivity(GetActivityRequest requset) {
        messageModel.getActivity(requset, new TransactionListener() {
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                mView.getActivityCallBack(JsonUtils.deserializeWithNull(object, GetActivityResponse.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                // Superclass failure handling runs before the view's error callback.
                super.onFailure(netWorkException);
                mView.getActivityError();
            }
        });
    }


}
