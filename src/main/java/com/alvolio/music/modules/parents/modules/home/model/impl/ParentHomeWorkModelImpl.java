/*
 * Implements IParentHomeWorkModel by passing the request and listener to the inherited get call
 * with the ParentHomeWork URL. ParentHomeWorkPresenterImpl creates it in initModel and holds it
 * only through the interface type.
 */
package com.alvolio.music.modules.parents.modules.home.model.impl;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.home.model.IParentHomeWorkModel;
import com.alvolio.music.modules.parents.modules.home.request.ParentHomeWorkRequest;

public class ParentHomeWorkModelImpl extends BaseModel implements IParentHomeWorkModel {
    @Override
    public void getParentHomeWork(ParentHomeWorkRequest request, TransactionListener transactionListener) {
        get(URLs.P_URLS.ParentHomeWork, request, transactionListener);
    }
}
