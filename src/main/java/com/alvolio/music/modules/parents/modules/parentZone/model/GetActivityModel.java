/*
 * Requests the activity list by giving a GetActivityRequest and the listener to BaseModel's get
 * helper with the ParentCompanyActivity address. GetActivityDetailModel covers the by-id address.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetActivityRequest;

/**
 *获取机构活动列表
 */
public class GetActivityModel extends BaseModel {
    public void getActivity(final GetActivityRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentCompanyActivity, mRequest, mTransactionListener);
    }
}
