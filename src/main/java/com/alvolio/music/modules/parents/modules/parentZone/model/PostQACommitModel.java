/*
 * Posts a PostQaCommitRequest through BaseModel's post helper to the ParentAddComment address.
 * PostQAReplayCommitModel uses the same address, and only the request type differs between the
 * two.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaCommitRequest;

public class PostQACommitModel extends BaseModel {
    public void postQACommit(final PostQaCommitRequest mRequest, TransactionListener mTransactionListener) {
        post(URLs.P_URLS.ParentAddComment, mRequest, mTransactionListener);
    }
}
