/*
 * Loads the parent home page's hot list with a GET to the ParentHomeHotList endpoint through
 * BaseModel, forwarding the request and listener; callers use this class directly because it
 * implements no interface.
 */
package com.alvolio.music.modules.parents.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.vo.GetHotDataRequest;

public class ParentGetHotDataModelImpl extends BaseModel {
    public void parentGetHotDataResponse(GetHotDataRequest getHotDataRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.ParentHomeHotList,getHotDataRequest,transactionListener);
    }
}
