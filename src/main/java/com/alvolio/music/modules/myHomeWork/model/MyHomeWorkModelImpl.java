package com.alvolio.music.modules.myHomeWork.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;

public class MyHomeWorkModelImpl extends BaseModel implements IMyHomeWorkModel {
    /**
     * Sends the request through BaseModel.get to URLs.P_URLS.ParentNewHomeWork. The reply arrives
     * on transactionListener.
     */
    @Override
    public void getMyTask(GetMyTaskRequest getMyTaskRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.ParentNewHomeWork,getMyTaskRequest,transactionListener);
    }
}
