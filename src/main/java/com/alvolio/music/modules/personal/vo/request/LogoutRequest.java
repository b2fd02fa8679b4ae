/*
 * Request body for logging out, carrying only the user id as text.
 */
package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 退出登录 (URLs.LOGOUT)
 */
public class LogoutRequest extends BaseRequest {

    public String uid;// 用户id

    public LogoutRequest(String uid) {
        this.uid = uid;
    }
}
