/*
 * One scheduled video as parsed from JSON, with getters that turn raw fields into display text.
 * Most getters fall back to show data or to an empty string when a field is missing. The time
 * helpers all derive from getAirDate, which returns the current time rather than null when no
 * airdate parses.
 */
package com.go.freeform.models.api.watch;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WatchScheduleVideo {

    private String title;
    private String tmsid;
    public String id;
    public WatchScheduleShow show;
    public String episodenumber;
    public WatchScheduleSeason season;
    private WatchScheduleTvRating tvrating;
    private WatchScheduleAirDate airdates;
    public WatchScheduleDuration duration;
    public String accesslevel;
    public boolean ismovie;
    public WatchScheduleThumbnails thumbnails;
    private String description;

    public String getTitle() {

        if(title == null || title.equalsIgnoreCase("")) {
            if(show != null) {
                return show.getTitle();
            }
            return "";
        }

        return this.title;
    }
    /**
     * Example: season "2" and episode "5" give "S2E5"; with no season number only "E5" is
     * returned; with neither, an empty string.
     */
    public String getFullSeasonNumber() {
        String str = "";

        if(season != null && !season.getNum().equalsIgnoreCase("")) {
            str = "S"+season.getNum();
        }

        if(episodenumber != null && !episodenumber.equalsIgnoreCase("")) {
                str += "E" + episodenumber;
        }

        return str;
    }

    public String getRating() {
        if (tvrating == null || tvrating.rating == null) {
            return "";
        }

        return tvrating.rating;
    }

    /**
     * Parses only the first airdate string, in US locale. A missing list, a null first entry or a
     * parse error yields the current time, so callers see an item airing now rather than null.
     */
    public Date getAirDate() {

        if(airdates == null || airdates.airdate == null || airdates.airdate.size() == 0 || airdates.airdate.get(0) == null) {
            // If there is no airdate we return now :)
            return new Date();
        }

        // Airdate format, e.g. "Wed, 1 Jun 2016 09:00:00 -0700"
        DateFormat dateFormatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

        try {
            return dateFormatter.parse(airdates.airdate.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Date();
    }

    public String getHour() {

        Date date = getAirDate();
        if(date == null) {
            return null;
        }

        // Formats in 12-hour form using the default locale and time zone, for example "09:00 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        try {
            return sdf.format(date);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Counts down to the airdate, not from it. Example: 125 s ahead gives ceil(2.08) = "3 mins".
     * Anything up to 60 s, including a time already passed, gives "1 min". 5430 s gives 1 hour and
     * 30 minutes, "1 hour 30 mins".
     */
    public String getRemainingMinutes() {

        Date date = getAirDate();
        if(date == null) {
            return "1 min";
        }

        Date currentDate = Calendar.getInstance().getTime();
        long difference = date.getTime() - currentDate.getTime();

        long seconds = difference/1000;

        String str = "";

        if(seconds < 60 * 60) {

            if (seconds <= 60) {
                str = "1 min";
            } else {
                str = String.format(Locale.US, "%.0f mins", Math.ceil(seconds / 60.0));
            }

        }
        else
        {
            // seconds / 3600 is already integer division, so the floor only turns the whole hours
            // and the whole leftover minutes into floats for the format string.
            float hours = (float)Math.floor(seconds / 3600);
            float minutes = (float)Math.floor((seconds % 3600) / 60);

            str = "";

            if(hours == 1) {
                str += "%.0f hour";
            } else {
                str += "%.0f hours";
            }
            str += " ";

            // Zero or one leftover minute takes the singular form, for example "2 hours 0 min".
            if(minutes <= 1) {
                str += "%.0f min";
            } else {
                str += "%.0f mins";
            }

            str = String.format(str, hours, minutes);
        }

        return str;
    }

    // Helper function to find thumbnail
    public String getThumbnail() {
        // For now we try to find thumbnail in show. Even if the the thumbnail there may not 100% be correct the thumbnail of the video may be even less fitting.... so we use in order
        if(show != null && show.getThumbnail() != null && !show.getThumbnail().equalsIgnoreCase("")) {
            return show.getThumbnail();
        }

        // We try to find thumbnail in video
        //TODO: add thumnailSize to default Thumbnail.
        if(thumbnails != null && thumbnails.getThumbnail() != null && thumbnails.getThumbnail().value != null) {
            // Uses whichever thumbnail the video's own list picks, landscape first. An empty
            // string, not null, comes back when neither source has one.
            return thumbnails.getThumbnail().value;
        }

        return "";
    }

    /**
     * Prefers the video's own non-empty id; otherwise it returns the show's id, which can itself
     * be null.
     */
    public String getProgramId() {

        if(id != null && !id.equalsIgnoreCase("")) {
            return id;
        }
        if(show != null) {
            return show.id;
        }

        return null;
    }

    public String getDescription() {
        if(description != null) {
            return description;
        }

        return "";
    }

    /**
     * True when the JSON flag is set or when tmsid starts with "M" or "m".
     */
    public boolean isMovie() {

        if(ismovie) {
            return true;
        }

        if(tmsid != null && tmsid.length() >=1 && tmsid.substring(0, 1).equalsIgnoreCase("M")) {
            return true;
        }
        
        return false;
    }
}
