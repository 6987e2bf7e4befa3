/*
 * Holds a duration's unit and value as strings from JSON. getUnit and getValue replace a null
 * field with an empty string and store it. isMillisecond compares the raw unit to "millisecond"
 * ignoring case, and returns false when the unit is null.
 */
package com.go.freeform.models.api.watch;

import java.io.Serializable;

public class WatchScheduleDuration implements Serializable {

    private static final String MILLISECOND = "millisecond";


    private String unit;
    private String value;

    public String getUnit() {
        if(unit == null) {
            unit = "";
        }
        return unit;
    }

    public String getValue() {
        if(value == null) {
            value = "";
        }
        return value;
    }

    public boolean hasValidValue() {
        return false;
    }

    public boolean isMillisecond() {
        if(this.unit != null && this.unit.equalsIgnoreCase(MILLISECOND)) {
            return true;
        }
        return false;

    }

    public long getMillisecondsDuration() {

        if(hasValidValue() && isMillisecond()) {
            return 0;
        }

        return 0;
    }
}
