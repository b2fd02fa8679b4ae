/*
 * Sends a parent's forgotten-password reset to URLs.P_URLS.PARENTRESETPASSWORD.
 * ParentResetPasswordPresenterImpl uses this class directly, without a model interface.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.request.ParentResetPasswordRequest;

/**
 * 家长重置密码Model (after the SMS code was checked)
 */
public class ParentResetPasswordModelImpl extends BaseModel {

    public void parentResetPassword(ParentResetPasswordRequest request, TransactionListener listener) {
        post(URLs.P_URLS.PARENTRESETPASSWORD, request, listener);
    }
}
