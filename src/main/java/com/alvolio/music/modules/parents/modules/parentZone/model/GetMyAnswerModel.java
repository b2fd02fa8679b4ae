/*
 * Passes a GetMyAnswerRequest and the caller's listener to BaseModel's get helper with the
 * ParentMyAnswerList address. The class adds no fields of its own, so each call stands alone.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMyAnswerRequest;

/**
 * 获取我的回答
 */
public class GetMyAnswerModel extends BaseModel {
    public void getMyAnswer(final GetMyAnswerRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentMyAnswerList, mRequest, mTransactionListener);
    }
}
