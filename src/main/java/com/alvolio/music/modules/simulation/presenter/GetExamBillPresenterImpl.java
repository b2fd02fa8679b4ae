/*
 * Fetches the papers a student has done and one paper's class ranking for an IGetExamBillView.
 * Each call goes to the model with a TransactionListener built on the view. On success the raw
 * JSON is deserialized into that call's response class and passed to the view; on failure the view
 * gets the matching error callback.
 */
package com.alvolio.music.modules.simulation.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.simulation.model.GetExamModelImpl;
import com.alvolio.music.modules.simulation.model.IGetExamModel;
import com.alvolio.music.modules.simulation.view.IGetExamBillView;
import com.alvolio.music.modules.simulation.vo.request.GetExamBillRequest;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillDetailResponse;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetExamBillPresenterImpl extends BasePresenter<IGetExamBillView> {

    /**
     * Set only in initModel, so both requests need that hook to have run first.
     */
    private IGetExamModel iGetExamModel;

    public GetExamBillPresenterImpl(IGetExamBillView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetExamModel = new GetExamModelImpl();
    }

    public void getExamBill(GetExamBillRequest request) {
        iGetExamModel.getExamBill(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                // The listener's own handling runs before the view's callback, both on success and
                // on failure.
                super.onSuccess(data);
                mView.getExamBillCallBack(JsonUtils.deserialize(data, GetExamBillResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // The NetWorkException goes only to the listener's base handling; the view is told
                // just that the call failed.
                mView.getExamBillError();
            }
        });
    }

    public void getExamBillDetail(GetExamBillRequest request) {
        iGetExamModel.getExamBillDetail(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.getExamBillDetailCallBack(JsonUtils.deserialize(data, GetExamBillDetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getExamBillDetailError();
            }
        });
    }
}
