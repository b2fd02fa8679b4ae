/*
 * Single entry point the login screen calls with a ready LoginRequest.
 */
package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.modules.login.vo.request.LoginRequest;

/**
 * 登录Presenter
 */
public interface IDoLoginPresenter {

    void login(LoginRequest request);
}
