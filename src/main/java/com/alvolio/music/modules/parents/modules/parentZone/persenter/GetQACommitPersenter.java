/*
 * Requests QA comment data through GetMoreCommitModel's getMoreCommitDetail and hands the result
 * to the IGetQACommitView. The request type is GetQACommitRequest, while the model and response
 * types are the GetMoreCommit ones. Success parses into GetMoreCommitResponse for
 * getQACommitCallBack, and a network failure calls getQACommitError.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetMoreCommitModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetQACommitView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMoreCommitResponse;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQACommitRequest;
import com.alvolio.music.utils.JsonUtils;

public class GetQACommitPersenter extends BasePresenter<IGetQACommitView> {

    GetMoreCommitModel getMoreCommitModel;

    public GetQACommitPersenter(IGetQACommitView view) {
        super(view);
    }

    @Override
    public void initModel() {
        // This is the only assignment of the model; getMoreCommitDetail throws a
        // NullPointerException if this has not run.
        getMoreCommitModel=new GetMoreCommitModel();
    }


    public void getMoreCommitDetail(GetQACommitRequest request){
        getMoreCommitModel.getMoreCommitDetail(request, new TransactionListener() {
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                mView.getQACommitCallBack(JsonUtils.deserializeWithNull(object, GetMoreCommitResponse.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                // Superclass failure handling runs before the view is notified.
                super.onFailure(netWorkException);
                mView.getQACommitError();
            }
        });
    }
}
