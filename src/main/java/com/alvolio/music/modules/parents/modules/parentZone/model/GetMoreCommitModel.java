/*
 * Reads comments by handing a GetQACommitRequest to BaseModel's get helper with the
 * ParentGetCommentListById address. PostQACommitModel writes comments through the post helper
 * instead.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQACommitRequest;

public class GetMoreCommitModel extends BaseModel {
    public void getMoreCommitDetail(final GetQACommitRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentGetCommentListById, mRequest, mTransactionListener);
    }
}
