/*
 * Reports a share event through ParentShareStatisticsModelImpl and tells the view the outcome.
 * shareStatistics sends the request. A success reply is parsed as a plain BaseResponse for
 * shareSuccessCall, and a failure triggers shareError without the exception. The model field is
 * set only in initModel, which has to run before shareStatistics.
 */
package com.alvolio.music.modules.parents.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.model.ParentShareStatisticsModelImpl;
import com.alvolio.music.modules.parents.view.IShareStatisticsView;
import com.alvolio.music.modules.parents.vo.ShareStatisticsRequest;
import com.alvolio.music.utils.JsonUtils;

public class ParentShareStatisticsRresenterImpl extends BasePresenter<IShareStatisticsView> {

    private ParentShareStatisticsModelImpl mShareStatisticsModel;

    public ParentShareStatisticsRresenterImpl(IShareStatisticsView view) {
        super(view);
    }

    public void shareStatistics(ShareStatisticsRequest shareStatisticsRequest){
        mShareStatisticsModel.shareStatistics(shareStatisticsRequest, new TransactionListener() {
            @Override
            public void onSuccess(String connectContent) {
                super.onSuccess(connectContent);

                // Only the base response fields reach the view, since the reply is parsed into
                // BaseResponse rather than a subtype.
                mView.shareSuccessCall(JsonUtils.deserialize(connectContent, BaseResponse.class));
            }

            @Override
            public void onFailure(NetWorkException ex) {
                super.onFailure(ex);
                mView.shareError();
            }
        });
    }


    @Override
    public void initModel() {
        mShareStatisticsModel = new ParentShareStatisticsModelImpl();
    }
}
