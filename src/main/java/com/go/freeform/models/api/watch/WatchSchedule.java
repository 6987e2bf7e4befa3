/*
 * Holds the videos parsed from JSON and works out which one is on air now, caching it in
 * currentVideo together with its duration. findCurrentVideo first keeps the cached item while now
 * lies inside its air window, and otherwise scans for the entry just before the first one that
 * airs after now.
 */
package com.go.freeform.models.api.watch;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

public class WatchSchedule {

    public final static String TAG = "WatchSchedule";

    public ArrayList<WatchScheduleVideo> video;


    public WatchScheduleVideo currentVideo;

    private long currentVideoDuration;

    /**
     * Returns true only when the current item changes; a null list, an unchanged item or no
     * later-airing entry all return false. Example: airdates 9:00, 9:30 and 10:00 with now at 9:45
     * give the 9:30 item. If now is past the last airdate, or the list has fewer than two items,
     * currentVideo becomes null.
     */
    public boolean findCurrentVideo() {
        if(this.video == null) {
            currentVideo = null;
            return false;
        }
        Date now = new Date();

        Log.i(TAG, "Now: " + now);

        //Check if we already have current video

        if(currentVideo != null && currentVideoDuration > 0) {
            long latestDate = currentVideo.getAirDate().getTime() + currentVideoDuration;
            if(now.getTime() >= currentVideo.getAirDate().getTime() && now.getTime() <= latestDate) {
                return false;
            }
        }

        // Loop through video items until the current on being shown is found
        Date airdate;

        WatchScheduleVideo lastItem = null;

        for (WatchScheduleVideo wi : this.video) {

            if (lastItem != null) {

                airdate = wi.getAirDate();
                if (airdate != null) {

                    if (now.before(airdate)) {

                        if(currentVideo != lastItem) {
                            // then this is the one
                            currentVideo = lastItem;
                            currentVideoDuration = (lastItem.duration != null) ? lastItem.duration.getMillisecondsDuration() : 0;
                            return true;

                        } else {
                            return false;
                        }

                    }
                }
            }
            lastItem = wi;
        }

        currentVideo = null;
        return false;
    }
}
