/*
 * Keeps one process-wide ComscoreMonitor behind a lazily created singleton and forwards only
 * ComscoreEvent objects to it; any other object, including null, passed to trackEvent is ignored.
 */
package com.go.freeform.analytics.comscore;

import co.dorrilia.abc.analytics.monitors.ComscoreMonitor;

public class ComscoreManager {
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile ComscoreManager _instance;

    //Instance Variables
    private ComscoreMonitor comscoreMonitor = new ComscoreMonitor();

    public static ComscoreManager getInstance() {
        if (_instance == null) {
            synchronized (ComscoreManager.class) {
                if (_instance == null) {
                    _instance = new ComscoreManager();
                }
            }
        }

        return _instance;
    }

    public ComscoreMonitor getComscoreMonitor() {
        return comscoreMonitor;
    }

    public void trackEvent(Object event) {
        if (event instanceof ComscoreEvent) {
            ComscoreEvent comscoreEvent = (ComscoreEvent) event;
            comscoreMonitor.track(comscoreEvent);
        }
    }
}
