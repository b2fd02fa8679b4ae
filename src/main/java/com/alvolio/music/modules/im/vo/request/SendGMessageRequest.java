package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.utils.MD5;

/**
 * A discussion message; guid lets the server drop a resend of the same message.
 */
public class SendGMessageRequest extends BaseRequest {
    public int disc_id;
    public String guid;
    public String content;
    public transient Object tag;

    public SendGMessageRequest(int disId, String guid, String content, Object tag) {
        this.disc_id = disId;
        this.guid = guid;
        this.content = content;
        this.tag = tag;
    }

    /** A tag unique to this sender, kind of content, content and moment */
    public static String generateUniquMessageTag(int uid, int contentType, String content) {
        return MD5.getMD5Code(uid + "_" + contentType + "_" + content + "_" + System.nanoTime());
    }
}
