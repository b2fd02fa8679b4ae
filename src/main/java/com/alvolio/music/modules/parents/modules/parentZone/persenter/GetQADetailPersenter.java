/*
 * Fetches one QA item's detail through GetQADetailModel and passes it to the IGetQADetailView.
 * Success turns the reply text into a GetQADetailResponse for getQADetailCallBack; a
 * NetWorkException results in getQADetailError.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetQADetailModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetQADetailView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQADetailRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQADetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetQADetailPersenter extends BasePresenter<IGetQADetailView> {

    /**
     * Created in initModel and null before that, so getQADetail depends on initModel having run.
     */
    GetQADetailModel qaModel;

    public GetQADetailPersenter(IGetQADetailView view) {
        super(view);
    }

    @Override
    public void initModel() {
        qaModel= new GetQADetailModel();
    }

    public void getQADetail(GetQADetailRequest qADetailRequest) {
        qaModel.getQADetail(qADetailRequest, new TransactionListener() {
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                // GetQaAnswerPersenter parses its replies into this same GetQADetailResponse type.
                mView.getQADetailCallBack(JsonUtils.deserializeWithNull(object, GetQADetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                super.onFailure(netWorkException);
                // Called after the base listener's own failure handling.
                mView.getQADetailError();
            }
        });
    }


}
