package com.alvolio.music.base;

/**
 * Common part of every server answer: code (0 = success) and msg.
 */
public class BaseResponse {
    public int code;
    public String msg;
}
