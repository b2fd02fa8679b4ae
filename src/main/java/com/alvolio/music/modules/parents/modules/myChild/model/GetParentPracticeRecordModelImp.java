/*
 * Sends a ParentPracticeRecordRequest with its listener to the inherited get on the
 * ParentExerciseRecord endpoint, and holds no state.
 */
package com.alvolio.music.modules.parents.modules.myChild.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentPracticeRecordRequest;

public class GetParentPracticeRecordModelImp extends BaseModel {
    /**
     * Same shape as the exam-record model, but with a different endpoint constant and request
     * type.
     */
    public void getParentPracticeRecordModel(ParentPracticeRecordRequest parentExamRecordRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.ParentExerciseRecord, parentExamRecordRequest, transactionListener);

    }
}
