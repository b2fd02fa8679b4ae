/*
 * Passes a ParentExamRecordRequest and its listener straight to the inherited get on the
 * ParentExamRecord endpoint, adding no logic of its own.
 */
package com.alvolio.music.modules.parents.modules.myChild.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentExamRecordRequest;

public class GetParentExamRecordModelImp extends BaseModel {
    /**
     * Performs no checks on either argument before the call.
     */
    public void getParentExamRecordModel(ParentExamRecordRequest parentExamRecordRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.ParentExamRecord, parentExamRecordRequest, transactionListener);

    }
}
