/*
 * BaseTag subtype with no state of its own; only its type differs.
 */
package com.alvolio.music.common.net;

/**
 * 下载录音(题目的 upload_answer)时用的 tag
 */
public class RecordTag extends BaseTag {

    public RecordTag(String url) {
        super(url);
    }
}
