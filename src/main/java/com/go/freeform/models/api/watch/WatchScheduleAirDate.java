/*
 * Wraps the airdate strings from JSON; WatchScheduleVideo parses only the first entry.
 */
package com.go.freeform.models.api.watch;

import java.io.Serializable;
import java.util.List;

public class WatchScheduleAirDate implements Serializable {

    public List<String> airdate;

}
