/*
 * Sends a login request by POST to the login URL in the P_URLS group, the same group used for
 * parent registration, and leaves handling of the reply to the supplied TransactionListener.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.vo.request.LoginRequest;

/**
 *登录Model
 *
 */
public class DoLoginModelImpl extends BaseModel implements IDoLoginModel {

    @SuppressWarnings("unchecked")
    @Override
    public void login(LoginRequest request, TransactionListener listener) {
        post(URLs.P_URLS.PLOGIN, request, listener);
    }
}
