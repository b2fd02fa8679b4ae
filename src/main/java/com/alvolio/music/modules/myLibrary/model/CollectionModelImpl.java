/*
 * Fetches one page of collected questions by handing the request and listener to BaseModel.get for
 * URLs.GETQUESTIONCOLLECTION; the raw reply comes back on the listener.
 */
package com.alvolio.music.modules.myLibrary.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionRequest;

public class CollectionModelImpl extends BaseModel implements ICollectionModel {

    @Override
    public void getQuestionCollection(GetQuestionCollectionRequest request, TransactionListener transactionListener) {
        get(URLs.GETQUESTIONCOLLECTION, request, transactionListener);
    }
}
