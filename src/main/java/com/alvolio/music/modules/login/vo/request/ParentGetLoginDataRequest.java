/*
 * Body asking for a parent's login data by the parent's phone number alone.
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 家长登录数据 (绑定的孩子列表)
 */
public class ParentGetLoginDataRequest extends BaseRequest {

    public String mobile;// 家长手机号

    public ParentGetLoginDataRequest(String mobile) {
        this.mobile = mobile;
    }
}
