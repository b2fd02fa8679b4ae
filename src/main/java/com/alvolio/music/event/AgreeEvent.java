/*
 * Carries the answer to a friend request: the request itself, whether it was accepted, and a
 * fromType code, all set by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.NewFriendBean;

/**
 * A friend request was answered.
 */
public class AgreeEvent extends BaseEvent {

    public NewFriendBean newFriendBean;
    public boolean isAgree;
    public int fromType;

    public AgreeEvent(NewFriendBean newFriendBean, boolean isAgree, int fromType) {
        this.newFriendBean = newFriendBean;
        this.isAgree = isAgree;
        this.fromType = fromType;
    }
}
