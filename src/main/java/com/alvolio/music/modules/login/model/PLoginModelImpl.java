/*
 * Parent-side counterpart of LoginModelImpl. It makes the same two posts, but to the URLs.P_URLS
 * constants. This lets PLoginPresenterImpl reuse the student presenter by swapping in only this
 * model.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;

/**
 * 家长端验证码Model
 */
public class PLoginModelImpl extends BaseModel implements ILoginModel {

    @Override
    public void getYzm(GetYzmRequest request, TransactionListener listener) {
        // The body is the same GetYzmRequest the student call posts.
        post(URLs.P_URLS.MOBILESENDMESSAGE, request, listener);
    }

    @Override
    public void check(CheckYzmRequest request, TransactionListener listener) {
        post(URLs.P_URLS.CHECKMESSAGECODE, request, listener);
    }
}
