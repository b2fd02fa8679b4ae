/*
 * Sends a GetSchoolMessageDetailRequest and the caller's listener to BaseModel's get helper with
 * the ParentGetSchoolNewsById address. GetSchoolMessageModel covers the ParentSchoolNews list
 * address.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetSchoolMessageDetailRequest;

public class GetSchoolMessageDetailModel extends BaseModel {
    public void getSchoolMessageDetail(final GetSchoolMessageDetailRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentGetSchoolNewsById, mRequest, mTransactionListener);
    }
}
