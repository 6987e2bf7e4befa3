/*
 * Live schedule split into east and west lists. The getters create and keep empty lists when they
 * are absent. The shouldUpdate methods judge staleness from the first entry not on now, and get
 * picks an entry from either list by its on-now flag.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class FFStormIdeaSchedule implements Serializable {

    private ArrayList<FFStormIdeaLive> east;
    private ArrayList<FFStormIdeaLive> west;

    public ArrayList<FFStormIdeaLive> getEast(){
        if (east == null) {
            east = new ArrayList<>();
        }
        return east;
    }

    public ArrayList<FFStormIdeaLive> getWest(){
        if (west == null) {
            west = new ArrayList<>();
        }
        return west;
    }

    public boolean shouldUpdateEast(){
        if (east != null && east.size() > 0) {
            // As with the west list, only the first entry not on now is checked, using
            // isOutdated("UTC"). An absent list, or one with no such entry, returns true.
            for (FFStormIdeaLive live : east) {
                if (!live.getOnNow())
                    return live.isOutdated("UTC");
            }
        }
        return true;
    }

    public boolean shouldUpdateWest(){
        if (west != null && west.size() > 0) {
            for (FFStormIdeaLive live : west) {
                if (!live.getOnNow())
                    return live.isOutdated("UTC");
            }
        }
        return true;
    }

    public static FFStormIdeaLive get(ArrayList<FFStormIdeaLive> schedule, boolean onNow) {
        if (schedule == null || schedule.isEmpty()) {
            return null;
        }

        for (FFStormIdeaLive i : schedule) {
            // Null entries are skipped, and null is returned when no entry matches.
            if (i != null && i.getOnNow() == onNow)
                return i;
        }
        return null;
    }
}
