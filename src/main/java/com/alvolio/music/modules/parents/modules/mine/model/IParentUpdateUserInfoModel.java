/*
 * Contract for sending a request that updates the user's info. Nothing is returned, so the caller
 * learns the result through the supplied TransactionListener.
 */
package com.alvolio.music.modules.parents.modules.mine.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.mine.request.ParentUpdateUserInfoRequest;

/**
 * className：IParentUpdateUserInfoModel
 * Description：修改用户信息
 */
public interface IParentUpdateUserInfoModel {
    void parentUpdateUserInfo(ParentUpdateUserInfoRequest request, TransactionListener accountManagerTransactionListener);
}
