package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.common.UDPMessage;

/**
 * A friend request or answer arrived (UDP push); type 1 means accepted.
 */
public class NewFriendEvent extends BaseEvent {

    public UDPMessage udpMessage;
    public int type;

    public NewFriendEvent(UDPMessage udpMessage) {
        this.udpMessage = udpMessage;
    }

    public NewFriendEvent(UDPMessage udpMessage, int type) {
        this.udpMessage = udpMessage;
        this.type = type;
    }
}
