/*
 * Posts a PostQaCommitRequest through PostQACommitModel and reports back to the IPostQACommitView.
 * It needs initModel to have created the model before postQACommit is called.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.PostQACommitModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQACommitView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaCommitRequest;

public class PostQACommitPersenter extends BasePresenter<IPostQACommitView> {

    PostQACommitModel qaModel;

    public PostQACommitPersenter(IPostQACommitView view) {
        super(view);
    }

    @Override
    public void initModel() {
        qaModel= new PostQACommitModel();
    }

    public void postQACommit(PostQaCommitRequest request) {
        qaModel.postQACommit(request, new TransactionListener() {
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                // Unlike the other presenters here, this one does not parse the reply: the view
                // receives the raw response string and must interpret it itself.
                mView.postQACommitCallBack(object);
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                super.onFailure(netWorkException);
                // Called after the base failure handling when the post fails with a
                // NetWorkException.
                mView.postQACommitError();
            }
        });
    }
}
