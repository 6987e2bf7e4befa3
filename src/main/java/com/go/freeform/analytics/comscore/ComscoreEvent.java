/*
 * Carries a Comscore content type alongside the event number, action and data map that the Event
 * base class takes, so the tracker can read it back.
 */
package com.go.freeform.analytics.comscore;

import co.dorrilia.abc.analytics.event.Event;

import java.util.Map;

public class ComscoreEvent extends Event {

    private int _comscoreContentType;

    public ComscoreEvent(int event, int action, Map<String, Object> data, int comscoreContentType) {
        super(event, action, data);
        _comscoreContentType = comscoreContentType;
    }

    public int getComscoreContentType() {
        return _comscoreContentType;
    }
}
