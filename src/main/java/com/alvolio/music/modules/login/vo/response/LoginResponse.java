package com.alvolio.music.modules.login.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.login.beans.LoginInfo;

/**
 * 登录返回: code, msg and the account.
 */
public class LoginResponse extends CallbackBaseResponse {
    public LoginInfo data;
}
