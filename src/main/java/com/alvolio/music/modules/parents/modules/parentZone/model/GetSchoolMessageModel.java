/*
 * Sends a GetSchoolMessageRequest through BaseModel's get helper to the ParentSchoolNews address.
 * The listener is passed on untouched, and the request is neither read nor checked here.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageRequest;

public class GetSchoolMessageModel extends BaseModel {
    public void getSchoolMessage(final GetSchoolMessageRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentSchoolNews, mRequest, mTransactionListener);
    }
}
