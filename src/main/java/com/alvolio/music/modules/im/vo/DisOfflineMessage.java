package com.alvolio.music.modules.im.vo;

import java.util.List;

/**
 * Offline discussion messages delivered in one batch (UDP what 11).
 */
public class DisOfflineMessage {
    public List<OfflinemsgBean> offlinemsg;

    public static class OfflinemsgBean {
        public String content;
        public int msgid;
        public int from;
        public int disc_id;
        /** seconds */
        public long create_time;
    }
}
