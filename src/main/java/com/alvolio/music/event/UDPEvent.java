/*
 * Carries one received UDPMessage to subscribers; the constructor only stores the message it is
 * given.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.common.UDPMessage;

/**
 * A school notice arrived (UDP push).
 */
public class UDPEvent extends BaseEvent {

    public UDPMessage udpMessage;

    public UDPEvent(UDPMessage udpMessage) {
        this.udpMessage = udpMessage;
    }
}
