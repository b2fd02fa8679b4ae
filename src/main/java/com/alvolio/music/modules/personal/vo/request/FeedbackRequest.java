/*
 * Request body for feedback: client type, the text, the user id and the system and app versions.
 */
package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 意见反馈 (URLs.FEEDBACK)
 */
public class FeedbackRequest extends BaseRequest {

    public int type;// 客户端类型, 2 = Android
    public String content;// 反馈内容
    public int uid;// 用户id
    public String sdk;// 系统版本
    public String version;// 客户端版本

    /**
     * Copies each argument into the field of the same name.
     */
    public FeedbackRequest(int type, String content, int uid, String sdk, String version) {
        this.type = type;
        this.content = content;
        this.uid = uid;
        this.sdk = sdk;
        this.version = version;
    }
}
