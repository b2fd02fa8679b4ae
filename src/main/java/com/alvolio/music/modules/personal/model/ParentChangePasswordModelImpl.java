/*
 * Sends a logged-in parent's password change to URLs.P_URLS.PARENTCHANGEPASSWORD.
 * ParentChangePasswordPresenterImpl uses this class directly, without a model interface.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.request.ParentChangePasswordRequest;

/**
 * 家长修改密码Model (logged in, after the SMS code was checked)
 */
public class ParentChangePasswordModelImpl extends BaseModel {

    public void parentChangePassword(ParentChangePasswordRequest request, TransactionListener listener) {
        post(URLs.P_URLS.PARENTCHANGEPASSWORD, request, listener);
    }
}
