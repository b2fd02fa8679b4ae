/*
 * Turns each exam query into a GET through BaseModel.get, pairing one URLs endpoint with the
 * caller's request object and listener. Results reach the caller only through that listener, and
 * the class keeps no fields of its own.
 */
package com.alvolio.music.modules.simulation.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.simulation.vo.request.GetExamBillRequest;
import com.alvolio.music.modules.simulation.vo.request.GetExamRequest;
import com.alvolio.music.modules.simulation.vo.request.GetExamResourceRequest;

/**
 * Simulation papers and their questions, the papers done and a paper's class ranking.
 */
public class GetExamModelImpl extends BaseModel implements IGetExamModel {

    @Override
    public void getExamPackage(GetExamRequest request, TransactionListener transactionListener) {
        get(URLs.GETPACKAGEPAPER, request, transactionListener);
    }

    @Override
    public void getExamPackageResource(GetExamResourceRequest request, TransactionListener transactionListener) {
        get(URLs.GETPACKAGEPAPERDETAIL, request, transactionListener);
    }

    @Override
    public void getExamBill(GetExamBillRequest request, TransactionListener transactionListener) {
        get(URLs.GETEXAMBILL, request, transactionListener);
    }

    /**
     * Takes the same GetExamBillRequest type as getExamBill; only the endpoint differs,
     * GETEXAMBILLDETAIL instead of GETEXAMBILL.
     */
    @Override
    public void getExamBillDetail(GetExamBillRequest request, TransactionListener transactionListener) {
        get(URLs.GETEXAMBILLDETAIL, request, transactionListener);
    }
}
