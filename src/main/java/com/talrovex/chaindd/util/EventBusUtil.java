package com.talrovex.chaindd.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers and unregisters subscribers on the default EventBus. Both calls check the current
 * state first, so a screen that registers on every view creation, or a subscriber that is
 * registered by two owners (MainActivity and its presenter), never makes EventBus throw.
 */
public class EventBusUtil {

    private EventBusUtil() {
    }

    /**
     * Does nothing when the subscriber is null or already registered. EventBus still throws when
     * the subscriber's class has no @Subscribe method.
     */
    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    /**
     * Does nothing when the subscriber is null or not registered.
     */
    public static void unRegister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
