/*
 * Passes a GetActivityDetailRequest and the caller's listener to BaseModel's get helper with the
 * ParentGetCompanyActivityById address. Nothing is returned directly; the outcome reaches the
 * caller only through the listener.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetActivityDetailRequest;

/**
 *获取机构活动详情
 */
public class GetActivityDetailModel extends BaseModel {
    public void getActivityDetail(final GetActivityDetailRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentGetCompanyActivityById, mRequest, mTransactionListener);
    }
}
