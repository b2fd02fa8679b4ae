/*
 * Contract for fetching collected questions; the outcome of the call is delivered to the given
 * listener.
 */
package com.alvolio.music.modules.myLibrary.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionRequest;

public interface ICollectionModel {

    void getQuestionCollection(GetQuestionCollectionRequest request, TransactionListener transactionListener);
}
