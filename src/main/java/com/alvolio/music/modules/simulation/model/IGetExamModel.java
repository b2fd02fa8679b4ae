/*
 * Declares the four exam queries the presenters call on the model. Each takes a request object and
 * a TransactionListener and returns nothing, so the response arrives only through the listener.
 */
package com.alvolio.music.modules.simulation.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.simulation.vo.request.GetExamBillRequest;
import com.alvolio.music.modules.simulation.vo.request.GetExamRequest;
import com.alvolio.music.modules.simulation.vo.request.GetExamResourceRequest;

public interface IGetExamModel {
    void getExamPackage(GetExamRequest request, TransactionListener transactionListener);

    void getExamPackageResource(GetExamResourceRequest request, TransactionListener transactionListener);

    void getExamBill(GetExamBillRequest request, TransactionListener transactionListener);

    void getExamBillDetail(GetExamBillRequest request, TransactionListener transactionListener);
}
