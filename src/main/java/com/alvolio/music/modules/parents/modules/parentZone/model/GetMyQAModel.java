/*
 * Passes a GetMyQaRequest and the listener to BaseModel's get helper with the ParentMyQaList
 * address. The method returns void, so the result arrives only through the listener.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMyQaRequest;

/**
 *获取我的提问列表
 */
public class GetMyQAModel extends BaseModel {
    public void getMyQA(final GetMyQaRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentMyQaList, mRequest, mTransactionListener);
    }
}
