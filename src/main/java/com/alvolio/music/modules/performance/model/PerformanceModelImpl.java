package com.alvolio.music.modules.performance.model;

import com.alvolio.music.AppContext;
import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.performance.vo.request.LoadTestResultRequest;

public class PerformanceModelImpl extends BaseModel implements IPerformanceModel {

    /**
     * Records are loaded with the request object passed whole.
     */
    @Override
    public void loadTestResult(LoadTestResultRequest loadTestResultRequest, TransactionListener transactionListener) {
        // a student's own records (no child chosen) come from GETTESTRESULT
        get(AppContext.getInstance().getCurrStudent() == null ? URLs.GETTESTRESULT : URLs.P_URLS.ParentNewExamRecord, loadTestResultRequest, transactionListener);
    }
}
