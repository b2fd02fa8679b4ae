package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * Result of buying a VIP package.
 */
public class BuyPackageEvent extends BaseEvent {

    public boolean isSuccessful;
}
