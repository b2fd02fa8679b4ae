/*
 * Contract for fetching the error book; the outcome of the call is delivered to the given
 * listener.
 */
package com.alvolio.music.modules.myLibrary.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.vo.request.GetErrorQeustionRequest;

public interface IErrorModel {

    void getErrorQuestion(GetErrorQeustionRequest request, TransactionListener transactionListener);
}
