/*
 * Passes a GetInformationDetailRequest and the caller's listener to BaseModel's get helper with
 * the ParentGetCompanyInfomationsById address. It pairs with GetInformationModel, which uses the
 * ParentCompanyInfomations address instead.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetInformationDetailRequest;

/**
 *获取机构消息
 */
public class GetInformationDetailModel extends BaseModel {
    public void getInformationDetail(final GetInformationDetailRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentGetCompanyInfomationsById, mRequest, mTransactionListener);
    }
}
