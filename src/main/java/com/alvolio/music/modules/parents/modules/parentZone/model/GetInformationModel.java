/*
 * Passes a GetInformationRequest and the listener to BaseModel's get helper with the
 * ParentCompanyInfomations address. No request field is read or checked here, so a null request is
 * passed on as is.
 */
package com.alvolio.music.modules.parents.modules.parentZone.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetInformationRequest;

/**
 *获取机构资讯列表
 */
public class GetInformationModel extends BaseModel {
    public void getInformation(final GetInformationRequest mRequest, TransactionListener mTransactionListener) {
        get(URLs.P_URLS.ParentCompanyInfomations, mRequest, mTransactionListener);
    }
}
