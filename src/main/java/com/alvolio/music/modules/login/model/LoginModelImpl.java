/*
 * Sends the SMS code requests to the student endpoints. Each method posts its request object to a
 * URLs constant through BaseModel.post and passes the listener on unchanged.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;

/**
 * 验证码Model (student endpoints)
 */
public class LoginModelImpl extends BaseModel implements ILoginModel {

    @Override
    public void getYzm(GetYzmRequest request, TransactionListener listener) {
        // This URL constant is the only thing that differs from the matching PLoginModelImpl call.
        post(URLs.GET_YZM, request, listener);
    }

    @Override
    public void check(CheckYzmRequest request, TransactionListener listener) {
        post(URLs.CHECK_YZM, request, listener);
    }
}
