package com.alvolio.music.modules.login.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.login.vo.response.LoginResponse;

/**
 * 登录的回调
 */
public interface IDoLoginView extends IBaseView {

    /** The parsed answer, whatever its code */
    void loginCallback(LoginResponse loginResponse);

    /** The request failed (-2 for any network failure) */
    void loginErrorCallback(int errorCode);
}
