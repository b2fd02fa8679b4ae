/*
 * Fetches one page of exam records for a LoadTestResultRequest. The raw answer goes to the given
 * TransactionListener; PerformancePresenterImpl is the caller here.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.vo.request.LoadTestResultRequest;

/**
 * Exam record list, page by page.
 */
public interface IPerformanceModel {
    void loadTestResult(LoadTestResultRequest loadTestResultRequest, TransactionListener transactionListener);
}
