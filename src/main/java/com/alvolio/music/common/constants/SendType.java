package com.alvolio.music.common.constants;

/**
 * What the send button of the Q&A detail screens posts: an answer, a comment on an answer, or a
 * reply to a comment.
 */
public class SendType {
    public static final int Send_Answer = 1;
    public static final int Send_Commit = 2;
    public static final int Send_Replay_Commit = 3;
}
