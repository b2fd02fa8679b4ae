package com.alvolio.music.event;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Holds the one otto Bus of the app. Every post comes from the main thread (the services hand
 * their worker results to a main-thread Handler first), so the bus enforces it.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus(ThreadEnforcer.MAIN);

    private BusProvider() {
    }

    public static Bus getBusInstance() {
        return BUS;
    }
}
