package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 获取短信验证码
 */
public class GetYzmRequest extends BaseRequest {

    public String mobile;// 手机
    /**
     * What the code is for: the screen's flag + 3, i.e. 4 register, 5 forgot password,
     * 6 change password
     */
    public int type;

    public GetYzmRequest(String mobile, int type) {
        this.mobile = mobile;
        this.type = type;
    }
}
