/*
 * Movie content extending FFVideo with a collection link and a deep link. getDetailedDescription
 * builds a "rating | Xh Ym" line from tvrating and duration. stormIdeaVideoToFFMovie copies a
 * storm idea video into a new movie and returns an empty one for null input.
 */
package com.go.freeform.models.api;

import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;

import java.util.concurrent.TimeUnit;

public class FFMovie extends FFVideo {

    public FFCollection movies_collection;
    public String deep_link;


    public String getDetailedDescription() {
        StringBuilder detailedDescription = new StringBuilder();
        detailedDescription.append(tvrating).append(" | ");
        // Duration is scaled to milliseconds for the formatter, and the long cast before the
        // multiply keeps the product in long arithmetic. Example: 2580 becomes 2580000 ms, printed
        // as "0h 43m".
        detailedDescription.append(formatSimpleDuration((long) (duration) * 1000));

        return detailedDescription.toString();
    }

    /**
     * Formats milliseconds to this format: %01dh %01dm
     * (Hours in first position, then the remaining minutes)
     *
     * @param duration, the duration in milliseconds.
     * @return, formatted String
     */
    public static String formatSimpleDuration(long duration) {
        //%01dh %01dm": 0h 43m
        return String.format("%01dh %01dm",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)));
    }

    public static FFMovie stormIdeaVideoToFFMovie(FFStormIdeaVideo stormIdeaVideo) {
        FFMovie movie = new FFMovie();

        if (stormIdeaVideo == null) {
            return movie;
        }

        movie.description = stormIdeaVideo.getStringDescription();
        movie.duration = stormIdeaVideo.getDuration();
        movie.tvrating = stormIdeaVideo.getRating();

        movie.partner_api_id = stormIdeaVideo.getPartnerApiId();
        // Movies are always marked long form, while episodes take this from the item type.
        movie.isShortform = false;

        movie.setAirdate(stormIdeaVideo.getStringAirDate());

        movie.type_for_feed = "Movie";

        movie.id = stormIdeaVideo.getPartnerApiId();

        movie.name = stormIdeaVideo.getTitle();
        movie.accesslevel = stormIdeaVideo.requiresSignIn ? "1" : "0";

        movie.type = "Movie";

        movie.thumbnail = stormIdeaVideo.imagesToFFVisualAsset();
        // Unlike FFEpisode there is no fallback to the show prefix, so prefix may be null.
        movie.prefix = stormIdeaVideo.getPrefix();

        return movie;
    }
}
