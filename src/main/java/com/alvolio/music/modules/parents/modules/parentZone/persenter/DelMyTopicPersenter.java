/*
 * Sends a delete-my-topic request through DelMyTopicModel and reports the outcome to the attached
 * DelMyTopicView. The model field is created only in initModel, so initModel must have run before
 * delMyTopic is called. On success the reply text is parsed into a DelMyTopicResponse for
 * delMyTopicCallBack; on a network failure delMyTopicError is called.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.DelMyTopicModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.DelMyTopicView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.DelMyTopicRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.DelMyTopicResponse;
import com.alvolio.music.utils.JsonUtils;

public class DelMyTopicPersenter extends BasePresenter<DelMyTopicView> {
    DelMyTopicModel delMyTopicModel;

    public DelMyTopicPersenter(DelMyTopicView view) {
        super(view);
    }

    @Override
    public void initModel() {
        delMyTopicModel=new DelMyTopicModel();
    }

    public void delMyTopic(DelMyTopicRequest request){
        delMyTopicModel.delMyTopic(request, new TransactionListener() {
            @Override
            public void onSuccess(String object) {
                // The listener's own success handling runs before the view is given the parsed
                // reply.
                super.onSuccess(object);
                mView.delMyTopicCallBack(JsonUtils.deserializeWithNull(object, DelMyTopicResponse.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                super.onFailure(netWorkException);
                mView.delMyTopicError();
            }
        });
    }
}
