/*
 * Posts a PostQaReplayCommitRequest through BaseModel's post helper to ParentAddComment, the
 * address PostQACommitModel also uses. The two models differ only in the request object they send.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaReplayCommitRequest;

public class PostQAReplayCommitModel extends BaseModel {
    public void postQaReplayCommit(final PostQaReplayCommitRequest mRequest, TransactionListener mTransactionListener) {
        post(URLs.P_URLS.ParentAddComment, mRequest, mTransactionListener);
    }
}
