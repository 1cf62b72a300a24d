/*
 * Wraps EventBus's default bus for Java callers. Register and unregister are guarded, so null or
 * repeated calls do nothing, and post goes straight to the bus.
 */
package com.welnetro.ahisab.helpers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/** The app's event bus (EventBus's default one) under the older code's name. */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    /** Registers [subscriber] once; one without @Subscribe methods is left out. */
    public static void register(Object subscriber) {
        // Null is ignored, and an object already registered is not registered twice, which
        // EventBus would refuse with an exception.
        if (subscriber == null || EventBus.getDefault().isRegistered(subscriber)) return;
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            // no @Subscribe method: nothing to deliver to it
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
