/*
 * Contract for sending a login request, with the server's answer reaching the given listener.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.vo.request.LoginRequest;

/**
 * 登录Model
 */
public interface IDoLoginModel {

    void login(LoginRequest request, TransactionListener listener);
}
