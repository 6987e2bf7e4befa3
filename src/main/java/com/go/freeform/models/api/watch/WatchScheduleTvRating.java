/*
 * Wraps the rating string from JSON, read through WatchScheduleVideo.getRating.
 */
package com.go.freeform.models.api.watch;

import java.io.Serializable;

public class WatchScheduleTvRating implements Serializable {

    public String rating;

}
