/*
 * Posts a PostQaRequest through BaseModel's post helper to the ParentAddQa address. The caller's
 * listener receives whatever that helper reports back.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaRequest;

public class PostQAModel extends BaseModel {
    public void postQA(final PostQaRequest mRequest, TransactionListener mTransactionListener) {
        post(URLs.P_URLS.ParentAddQa, mRequest, mTransactionListener);
    }
}
