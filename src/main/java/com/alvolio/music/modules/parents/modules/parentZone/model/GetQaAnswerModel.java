/*
 * Sends a GetQaAnswerRequest through BaseModel's get helper to the ParentGetAnswerListById
 * address. Writing an answer goes through PostQaAnswerModel's post call to ParentAddAnswer
 * instead.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQaAnswerRequest;

public class GetQaAnswerModel extends BaseModel {
    public void getQaAnswer(final GetQaAnswerRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentGetAnswerListById, mRequest, mTransactionListener);
    }
}
