/*
 * Request body for a parent's forgotten-password reset: the mobile number, the new password twice
 * and the SMS code.
 */
package com.alvolio.music.modules.personal.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 家长重置密码(忘记密码)
 */
public class ParentResetPasswordRequest extends BaseRequest {

    public String mobile;// 手机
    public String new_passwd;// 新密码(MD5)
    public String re_passwd;// 确认密码(MD5)
    public String code;// 短信验证码

    /**
     * Copies the arguments as given; it neither hashes nor compares the two passwords, so the
     * caller must do both.
     */
    public ParentResetPasswordRequest(String mobile, String new_passwd, String re_passwd, String code) {
        this.mobile = mobile;
        this.new_passwd = new_passwd;
        this.re_passwd = re_passwd;
        this.code = code;
    }
}
