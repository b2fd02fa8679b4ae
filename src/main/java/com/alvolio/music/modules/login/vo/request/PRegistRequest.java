/*
 * Parent registration body. The constructor stores its six arguments as given and does not compare
 * the password with its confirmation.
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 家长注册
 */
public class PRegistRequest extends BaseRequest {

    public String mobile;// 手机
    public String name;// 姓名
    public String passwd;// 密码(MD5)
    public String re_passwd;// 确认密码(MD5)
    /**
     * This is a plain int, so a value other than 1 or 0 is sent as it stands.
     */
    public int sex;// 1 男, 0 女
    public String code;// 短信验证码

    public PRegistRequest(String mobile, String name, String passwd, String re_passwd, int sex, String code) {
        this.mobile = mobile;
        this.name = name;
        this.passwd = passwd;
        this.re_passwd = re_passwd;
        this.sex = sex;
        this.code = code;
    }
}
