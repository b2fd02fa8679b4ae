package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * A one-to-one message; tag comes back with the answer so the sender finds its message.
 */
public class SendMessageRequest extends BaseRequest {
    public int uid;
    public int fid;
    public String content;
    public transient Object tag;

    public SendMessageRequest(int uid, int fid, String content, Object tag) {
        this.uid = uid;
        this.fid = fid;
        this.content = content;
        this.tag = tag;
    }
}
