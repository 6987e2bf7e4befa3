/*
 * Base class for queued telemetry events: a public type name used when the queue is persisted, and
 * a delivery state of PENDING, IN_PROGRESS or DONE that is not serialized.
 */
package com.go.freeform.analytics.telemetry;

import java.io.Serializable;

public abstract class TelemetryEvent implements Serializable {

    public static final int PENDING = 0;
    public static final int IN_PROGRESS = 1;
    public static final int DONE = 2;
    public String type;
    private transient int state = PENDING;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    protected abstract void setType();

    protected void clearType() {
        type = null;
    }
}
