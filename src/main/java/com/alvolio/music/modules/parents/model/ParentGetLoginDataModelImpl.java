/*
 * Implements IParentGetLoginDataModel by issuing a GET to the parent login-data endpoint through
 * BaseModel. Despite the method's Response name, it only sends the request, handing the listener
 * to get together with it.
 */
package com.alvolio.music.modules.parents.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.vo.request.ParentGetLoginDataRequest;

public class ParentGetLoginDataModelImpl extends BaseModel implements IParentGetLoginDataModel {
    @Override
    public void parentGetLoginDataResponse(ParentGetLoginDataRequest parentGetLoginDataRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.PARENTGETLOGINDATA,parentGetLoginDataRequest,transactionListener);
    }
}
