package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The UDP login failed; msg says why.
 */
public class LoginFailCallbackEvent extends BaseEvent {

    public String msg;

    public LoginFailCallbackEvent(String msg) {
        this.msg = msg;
    }
}
