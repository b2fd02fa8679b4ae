/*
 * Requests a child's exam records through GetParentExamRecordModelImp and returns them to an
 * IParentGetExamRecordView. On success the JSON string is parsed into ParentRecordResponse, the
 * same response class the practice-record presenter uses. On failure only an error signal is sent.
 * initModel has to create the model before getParentExamRecordModel is called.
 */
package com.alvolio.music.modules.parents.modules.myChild.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.myChild.model.GetParentExamRecordModelImp;
import com.alvolio.music.modules.parents.modules.myChild.view.IParentGetExamRecordView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentExamRecordRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentRecordResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetParentExamRecordPersenter extends BasePresenter<IParentGetExamRecordView> {
    /**
     * Package-visible and unset until initModel runs.
     */
    GetParentExamRecordModelImp modelImp;

    public GetParentExamRecordPersenter(IParentGetExamRecordView iLoginView) {
        super(iLoginView);
    }

    @Override
    public void initModel() {
        modelImp = new GetParentExamRecordModelImp();
    }

    /**
     * Returns nothing; the outcome reaches the view only through the listener below.
     */
    public void getParentExamRecordModel(ParentExamRecordRequest parentExamRecordRequest) {
        modelImp.getParentExamRecordModel(parentExamRecordRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Base onSuccess runs first, then the parsed result goes to getExamRecordCallBack.
                mView.getExamRecordCallBack(JsonUtils.deserializeWithNull(result, ParentRecordResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                // No error detail is forwarded; the view just learns of the failure.
                mView.getExamRecordError();
            }
        });
    }
}
