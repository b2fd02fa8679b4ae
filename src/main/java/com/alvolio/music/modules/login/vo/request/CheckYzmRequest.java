/*
 * Body that sends the typed code back with the phone number and the same purpose type used when
 * the code was requested.
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 校验短信验证码
 */
public class CheckYzmRequest extends BaseRequest {

    public String mobile;// 手机
    public String code;// 验证码
    public int type;// 同 GetYzmRequest.type

    public CheckYzmRequest(String mobile, String code, int type) {
        this.mobile = mobile;
        this.code = code;
        this.type = type;
    }
}
