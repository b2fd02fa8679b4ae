/*
 * Login body; the constructor stores both strings as given and does no hashing or checking of its
 * own.
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 登录请求
 */
public class LoginRequest extends BaseRequest {

    public String mobile;// 帐号(手机)
    public String passwd;// 密码(MD5)

    public LoginRequest(String mobile, String passwd) {
        this.mobile = mobile;
        this.passwd = passwd;
    }
}
