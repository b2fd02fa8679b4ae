/*
 * Sends an update-user-info request by passing the PARENTUPDATEUSERINFO endpoint, the request and
 * the caller's listener to the inherited get helper. This class only chooses the endpoint.
 */
package com.alvolio.music.modules.parents.modules.mine.model.impl;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.mine.model.IParentUpdateUserInfoModel;
import com.alvolio.music.modules.parents.modules.mine.request.ParentUpdateUserInfoRequest;

/**
 * className：ParentUpdateUserInfoModelImpl
 * Description：修改用户信息
 */
public class ParentUpdateUserInfoModelImpl extends BaseModel implements IParentUpdateUserInfoModel {
    /**
     * The view goes to the BaseModel constructor, because the get helper used below belongs to
     * that parent class.
     */
    public ParentUpdateUserInfoModelImpl(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void parentUpdateUserInfo(ParentUpdateUserInfoRequest request, TransactionListener accountManagerTransactionListener) {
        get(URLs.P_URLS.PARENTUPDATEUSERINFO, request,accountManagerTransactionListener);
    }
}
