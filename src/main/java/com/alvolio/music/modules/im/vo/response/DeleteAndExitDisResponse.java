/*
 * Answer to leaving a discussion; its data carries only the server time.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.BaseResponse;

public class DeleteAndExitDisResponse extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        /** server time in seconds */
        public long time;
    }
}
