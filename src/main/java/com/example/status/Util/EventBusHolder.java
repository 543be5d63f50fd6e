/*
 * Returns one shared EventBus; the default instance is fetched on the first call and the cached
 * reference is handed back on every later call.
 */
package com.example.status.Util;

import org.greenrobot.eventbus.EventBus;

public class EventBusHolder {
    private static EventBus eventBus;

    public static EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }

        return eventBus;
    }
}
