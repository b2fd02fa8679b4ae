/*
 * Fetches the my-QA list through GetMyQAModel and forwards it to the IGetMyQAView. Success becomes
 * a GetMyTopicResponse for getMyQACallBack, and failure becomes getMyQAError. qaModel is set only
 * by initModel, so that must happen before getMyQA.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetMyQAModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetMyQAView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMyQaRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMyTopicResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetMyQAPersenter extends BasePresenter<IGetMyQAView> {

    GetMyQAModel qaModel;

    public GetMyQAPersenter(IGetMyQAView view) {
        super(view);
    }

    @Override
    public void initModel() {
        qaModel= new GetMyQAModel();
    }

    public void getMyQA(GetMyQaRequest request) {
        // The listener receives mView through its constructor, as in GetMyAnswerPersenter and
        // GetTopicTitlePersenter.
        qaModel.getMyQA(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                mView.getMyQACallBack(JsonUtils.deserializeWithNull(object, GetMyTopicResponse.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                // The base failure handling runs first, then the view's error callback.
                super.onFailure(netWorkException);
                mView.getMyQAError();
            }
        });
    }


}
