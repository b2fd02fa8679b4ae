/*
 * Answer to a sent message: the server time in seconds and the message id.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.BaseResponse;

public class SendMessageResponse extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        /** seconds */
        public long time;
        public int msgid;
    }
}
