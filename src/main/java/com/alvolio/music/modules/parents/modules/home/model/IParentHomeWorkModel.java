/*
 * Declares the single homework fetch, which takes a ParentHomeWorkRequest and reports its outcome
 * through the supplied TransactionListener.
 */
package com.alvolio.music.modules.parents.modules.home.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.home.request.ParentHomeWorkRequest;

public interface IParentHomeWorkModel {
    void getParentHomeWork(ParentHomeWorkRequest request, TransactionListener transactionListener);
}
