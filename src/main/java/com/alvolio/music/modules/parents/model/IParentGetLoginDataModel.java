/*
 * Contract for loading a parent's login data; ParentGetLoginDataModelImpl fulfils it by passing
 * the listener along with the request.
 */
package com.alvolio.music.modules.parents.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.vo.request.ParentGetLoginDataRequest;

public interface IParentGetLoginDataModel {
    void parentGetLoginDataResponse(ParentGetLoginDataRequest parentGetLoginDataRequest, TransactionListener transactionListener);
}
