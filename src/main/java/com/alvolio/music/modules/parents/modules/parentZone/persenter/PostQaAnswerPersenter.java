/*
 * Posts an answer through PostQaAnswerModel and relays the reply to IPostQaAnswerView.
 * postQaAnswerCallBack gets the unparsed result string, and postQaAnswerError is called on any
 * NetWorkException.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.PostQaAnswerModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQaAnswerView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaAnswerRequest;

public class PostQaAnswerPersenter extends BasePresenter<IPostQaAnswerView> {
    PostQaAnswerModel qaModel;
    public PostQaAnswerPersenter(IPostQaAnswerView iView) {
        super(iView);
    }

    @Override
    public void initModel() {
        // Set here rather than in the constructor, so postQaAnswer throws NullPointerException if
        // called before initModel.
        qaModel = new PostQaAnswerModel();
    }

    public void postQaAnswer(PostQaAnswerRequest qa) {
        qaModel.postQaAnswer(qa, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                // In both branches the inherited handler runs before the view is notified.
                super.onSuccess(result);
                mView.postQaAnswerCallBack(result);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.postQaAnswerError();
            }
        });
    }
}
