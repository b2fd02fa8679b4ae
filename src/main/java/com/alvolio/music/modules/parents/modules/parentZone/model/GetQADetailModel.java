/*
 * Sends a GetQADetailRequest through BaseModel's get helper to the ParentGetQaById address and
 * gives the caller's listener on unchanged. The request is neither read nor checked here.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQADetailRequest;

public class GetQADetailModel extends BaseModel {
    public void getQADetail(final GetQADetailRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentGetQaById, mRequest, mTransactionListener);
    }
}
