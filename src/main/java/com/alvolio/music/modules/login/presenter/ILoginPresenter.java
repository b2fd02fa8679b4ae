/*
 * Entry points for the SMS code step, one to ask for a code and one to check it.
 */
package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;

/**
 * 验证码Presenter：发送短信验证码，校验验证码
 */
public interface ILoginPresenter {

    void getYzm(GetYzmRequest request);

    void check(CheckYzmRequest request);
}
