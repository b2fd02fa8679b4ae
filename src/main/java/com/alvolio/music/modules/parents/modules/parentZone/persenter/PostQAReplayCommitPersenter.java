/*
 * Submits a reply-to-comment request through PostQAReplayCommitModel and passes the outcome to the
 * IPostQAReplayCommitView. Unlike PostQAPersenter, success gives the view the raw reply string
 * unparsed, so any decoding happens in the view. Failure calls postQAReplayCommitError without the
 * exception.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.PostQAReplayCommitModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQAReplayCommitView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaReplayCommitRequest;

public class PostQAReplayCommitPersenter extends BasePresenter<IPostQAReplayCommitView> {

    PostQAReplayCommitModel qaModel;

    public PostQAReplayCommitPersenter(IPostQAReplayCommitView iView) {
        super(iView);
    }

    @Override
    public void initModel() {
        // qaModel stays null until initModel runs, so postQaReplayCommit depends on that call
        // having happened first.
        qaModel = new PostQAReplayCommitModel();
    }

    public void postQaReplayCommit(PostQaReplayCommitRequest qa){
        qaModel.postQaReplayCommit(qa, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // result is the body string exactly as the listener received it.
                mView.postQAReplayCommitCallBack(result);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.postQAReplayCommitError();
            }
        });
    }
}
