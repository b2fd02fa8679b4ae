package com.alvolio.music.modules.myHomeWork.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;

public class MyHomeWorkModelImpl extends BaseModel implements IMyHomeWorkModel {
    /**
     * Sends the request through BaseModel.get. The reply arrives on transactionListener.
     */
    @Override
    public void getMyTask(GetMyTaskRequest getMyTaskRequest, TransactionListener transactionListener) {
        // the student screens ask with their own uid (GETMYTASK), the parent screens with the child's ids
        get(getMyTaskRequest.uid != 0 ? URLs.GETMYTASK : URLs.P_URLS.ParentNewHomeWork,getMyTaskRequest,transactionListener);
    }
}
