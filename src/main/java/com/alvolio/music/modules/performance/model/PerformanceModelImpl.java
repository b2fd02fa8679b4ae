package com.alvolio.music.modules.performance.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.performance.vo.request.LoadTestResultRequest;

public class PerformanceModelImpl extends BaseModel implements IPerformanceModel {

    /**
     * Exam records are loaded from the parent new exam record endpoint, with the request object
     * passed whole.
     */
    @Override
    public void loadTestResult(LoadTestResultRequest loadTestResultRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.ParentNewExamRecord, loadTestResultRequest, transactionListener);
    }
}
