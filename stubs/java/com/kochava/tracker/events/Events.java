// Stand-in for the Kochava tracker SDK (not served by any registry): only the members this app calls.
package com.kochava.tracker.events;

import com.kochava.tracker.Tracker;

public final class Events {
    private static final Events INSTANCE = new Events();

    public static Events getInstance() {
        return INSTANCE;
    }

    /** Records the named event on the tracker; dropped when the tracker is not started. */
    public void send(String eventName) {
        if (eventName == null || eventName.isEmpty()) return;
        Tracker tracker = Tracker.getInstance();
        if (tracker.isStarted()) tracker.sentEvents.add(eventName);
    }
}
