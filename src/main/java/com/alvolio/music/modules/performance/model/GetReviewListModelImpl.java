/*
 * Requests the review record list by handing the request object and the caller's listener straight
 * to BaseModel.get for URLs.P_URLS.parentReviewRecord. The response reaches the listener, not a
 * return value.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.performance.vo.request.GetReviewListRequest;

public class GetReviewListModelImpl extends BaseModel {



    public void getReviewList(GetReviewListRequest getReviewListRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.parentReviewRecord, getReviewListRequest, transactionListener);
    }


}
