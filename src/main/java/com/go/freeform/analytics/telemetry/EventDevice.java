/*
 * Wraps an EventDeviceModel of device and app details under the 'device' type.
 */
package com.go.freeform.analytics.telemetry;

import java.io.Serializable;

public class EventDevice extends TelemetryEvent implements Serializable{

    public static final transient String TYPE = "device";

    private EventDeviceModel device_event;
    /**
     * This form leaves device_event null, so no device details are attached.
     */
    public EventDevice(){
        super();
    }

    public EventDevice(String sessionId){
        super();

        //Construct the event model
        device_event = new EventDeviceModel(sessionId);
    }

    @Override
    protected void setType() {
        type = TYPE;
    }
}
