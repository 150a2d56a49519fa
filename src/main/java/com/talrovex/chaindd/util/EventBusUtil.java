package com.talrovex.chaindd.util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Registers and unregisters subscribers on the default EventBus. Both calls check the current
 * state first, so a screen that registers on every view creation, or a subscriber that is
 * registered by two owners (MainActivity and its presenter), never makes EventBus throw.
 */
public class EventBusUtil {

    private EventBusUtil() {
    }

    /**
     * Does nothing when the subscriber is null or already registered, or when its class has no
     * @Subscribe method (some screens register without listening to anything).
     */
    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            try {
                bus.register(subscriber);
            } catch (EventBusException e) {
                // nothing to deliver to it
            }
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
