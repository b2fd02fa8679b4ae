/*
 * getReviewList sends the request through GetReviewListModelImpl. A successful answer is parsed as
 * ReviewListResponse and passed to loadReviewListCallback; a network failure calls
 * loadReviewListErrorCallback.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.model.GetReviewListModelImpl;
import com.alvolio.music.modules.performance.view.IReviewListView;
import com.alvolio.music.modules.performance.vo.request.GetReviewListRequest;
import com.alvolio.music.modules.performance.vo.response.ReviewListResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Loads the review record pages.
 */
public class GetReviewListPresenterImpl extends BasePresenter<IReviewListView> {

    /**
     * Set in initModel; getReviewList needs it to be set first.
     */
    private GetReviewListModelImpl getReviewListModel;

    public GetReviewListPresenterImpl(IReviewListView view) {
        super(view);
    }

    @Override
    public void initModel() {
        getReviewListModel = new GetReviewListModelImpl();
    }

    public void getReviewList(GetReviewListRequest getReviewListRequest) {
        getReviewListModel.getReviewList(getReviewListRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                // The base listener's handling runs before the view receives the parsed page.
                super.onSuccess(data);
                mView.loadReviewListCallback(JsonUtils.deserialize(data, ReviewListResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                // The base failure handling runs first, then the view gets its own error callback
                // with no details.
                super.onFailure(e);
                mView.loadReviewListErrorCallback();
            }
        });
    }
}
