/*
 * Sends a new question through PostQAModel and reports the outcome to the IPostQAView. On success
 * the reply text is parsed into a BaseResponse and passed to postQACallBack. On failure
 * postQAError is called without the exception.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.PostQAModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQAView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaRequest;
import com.alvolio.music.utils.JsonUtils;

public class PostQAPersenter extends BasePresenter<IPostQAView> {

    PostQAModel qaModel;

    public PostQAPersenter(IPostQAView iView) {
        super(iView);
    }

    @Override
    public void initModel() {
        // The model is created here rather than in the constructor. postQA must not run before
        // initModel, or qaModel is still null and the call throws NullPointerException.
        qaModel = new PostQAModel();
    }

    public void postQA(PostQaRequest qa){
        qaModel.postQA(qa, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.postQACallBack(JsonUtils.deserialize(result, BaseResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.postQAError();
            }
        });
    }
}
