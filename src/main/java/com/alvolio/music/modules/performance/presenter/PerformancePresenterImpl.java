/*
 * loadTestResult sends the page request through IPerformanceModel. A success is parsed as
 * LoadTestResultResponse and passed to loadTestResultCallback; a network failure runs the base
 * handling, then loadTestResultErrorCallback.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.model.IPerformanceModel;
import com.alvolio.music.modules.performance.model.PerformanceModelImpl;
import com.alvolio.music.modules.performance.view.IPerformanceView;
import com.alvolio.music.modules.performance.vo.request.LoadTestResultRequest;
import com.alvolio.music.modules.performance.vo.response.LoadTestResultResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Loads the exam record pages.
 */
public class PerformancePresenterImpl extends BasePresenter<IPerformanceView> implements IPerformancePresenter {

    /**
     * Created in initModel; loadTestResult needs it set first.
     */
    private IPerformanceModel iPerformanceModel;

    public PerformancePresenterImpl(IPerformanceView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iPerformanceModel = new PerformanceModelImpl();
    }

    @Override
    public void loadTestResult(LoadTestResultRequest loadTestResultRequest) {
        // No progress is shown for page loads.
        iPerformanceModel.loadTestResult(loadTestResultRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.loadTestResultCallback(JsonUtils.deserialize(data, LoadTestResultResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                // The base failure handling runs first; the view then gets an error callback
                // without the exception.
                super.onFailure(e);
                mView.loadTestResultErrorCallback();
            }
        });
    }
}
