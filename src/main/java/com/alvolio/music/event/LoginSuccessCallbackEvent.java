/*
 * Wraps the LoginResponse from a successful login so receivers get it; the constructor stores the
 * reference as given.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.login.vo.response.LoginResponse;

/**
 * The UDP login succeeded.
 */
public class LoginSuccessCallbackEvent extends BaseEvent {

    public LoginResponse loginResponse;

    public LoginSuccessCallbackEvent(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }
}
