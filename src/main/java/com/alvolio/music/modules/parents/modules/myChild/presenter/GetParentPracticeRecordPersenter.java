/*
 * Mirrors the exam-record presenter for practice records. It sends a ParentPracticeRecordRequest
 * through GetParentPracticeRecordModelImp and parses the JSON reply into the shared
 * ParentRecordResponse. It then calls getPracticeRecordCallBack or getPracticeRecordError on the
 * IParentGetPracticeRecordView. The model exists only after initModel.
 */
package com.alvolio.music.modules.parents.modules.myChild.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.myChild.model.GetParentPracticeRecordModelImp;
import com.alvolio.music.modules.parents.modules.myChild.view.IParentGetPracticeRecordView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentPracticeRecordRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentRecordResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetParentPracticeRecordPersenter extends BasePresenter<IParentGetPracticeRecordView> {
    /**
     * Null until initModel assigns it, and used without a null check.
     */
    GetParentPracticeRecordModelImp modelImp;

    public GetParentPracticeRecordPersenter(IParentGetPracticeRecordView iLoginView) {
        super(iLoginView);
    }

    @Override
    public void initModel() {
        modelImp = new GetParentPracticeRecordModelImp();
    }

    /**
     * Returns nothing; results reach the view only through the listener built here.
     */
    public void getParentPracticeRecordModel(ParentPracticeRecordRequest parentPracticeRecordRequest) {
        modelImp.getParentPracticeRecordModel(parentPracticeRecordRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                // Base success handling comes before parsing, so it sees the raw string.
                super.onSuccess(result);
                mView.getPracticeRecordCallBack(JsonUtils.deserializeWithNull(result, ParentRecordResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                // The exception is not forwarded; the view only learns of the failure.
                mView.getPracticeRecordError();
            }
        });
    }
}
