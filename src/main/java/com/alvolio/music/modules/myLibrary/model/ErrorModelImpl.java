/*
 * Fetches one page of wrong answers by handing the request and listener to BaseModel.get for
 * URLs.GETERRORQUESTION; the raw reply comes back on the listener.
 */
package com.alvolio.music.modules.myLibrary.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.myLibrary.vo.request.GetErrorQeustionRequest;

public class ErrorModelImpl extends BaseModel implements IErrorModel {

    @Override
    public void getErrorQuestion(GetErrorQeustionRequest request, TransactionListener transactionListener) {
        get(URLs.GETERRORQUESTION, request, transactionListener);
    }
}
