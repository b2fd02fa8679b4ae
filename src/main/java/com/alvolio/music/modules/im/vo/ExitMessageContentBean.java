package com.alvolio.music.modules.im.vo;

import java.util.List;

/**
 * Content of a "member removed" push (505): the uids that left and the discussion after it.
 */
public class ExitMessageContentBean {
    public List<String> exit;
    public DiscussionBean discussion;

    public static class DiscussionBean {
        public int id;
        public int size;
        public String head;
    }
}
