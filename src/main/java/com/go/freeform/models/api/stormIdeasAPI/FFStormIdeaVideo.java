/*
 * Models one playable video and derives display and analytics values from its fields. Episode
 * labels come from fullEpisodeNumber text such as "S1 E3". getEpisodeNumber and getSeasonNumber
 * slice that text around the first E and S, and getIntEpisodeNumber parses the episode part.
 * getCustomData gathers app, session and playback values into one JSON object with nested
 * analytics objects, reading the type checks, genre, air date and episode number. Several string
 * getters turn null into an empty string.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.utility.InternetUtility;

import com.amplitude.api.Amplitude;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;
import com.newrelic.agent.android.NewRelic;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FFStormIdeaVideo extends FFStormIdeaContent {
    private String sectionTitle;
    /**
     * A null section title reads as an empty string; the setter stores any value, null included.
     */
    public String getSectionTitle() {return this.sectionTitle != null ? this.sectionTitle : "";}
    public void setSectionTitle(String t) {this.sectionTitle = t;}
    /**
     * Joins title and full episode number with a space, so "Pilot" and "S1 E1" give "Pilot S1 E1".
     * With no episode number the result ends in a space.
     */
    public String getNielsenEpisodeTitle() {
        return this.getTitle() + " " + this.getFullEpisodeNumber();
    }
    public String getTrackingShowTitle() { return this.trackingShowTitle != null ? this.trackingShowTitle : ""; }

    private String showTitle;
    private String showPrefix;
    private String showMsId;

    public String getShowMsId() {return this.showMsId != null ? this.showMsId : "";};
    public String getShowTitle() {return this.showTitle == null ? "" : this.showTitle;}
    public void setTrackingShowTitle(String t) { this.trackingShowTitle = t ;}

    private String fullEpisodeNumber;
    public String getFullEpisodeNumber() {return this.fullEpisodeNumber != null ? this.fullEpisodeNumber : "";};

    private float duration;
    /**
     * Treats duration as seconds and rounds up to whole minutes: 125 gives 2.08, ceiling 3, so
     * "3m".
     */
    public String getDurationString() { return String.format(Locale.US, "%.0fm", Math.ceil(duration / 60.0f)); }
    public float getDuration()          { return duration;}

    private int seasonNumber;
    private int number;
    public String getNumberString() {return "E" + number;} // Example outputs:  E12
    /**
     * Unlike getFullEpisodeNumber, this returns null when the field is unset.
     */
    public String getEpisode() {return this.fullEpisodeNumber;} // Example outputs:  S5 E12
    private String trackingShowTitle;
    private FFStormIdeaContinueWatching continueWatching;
    private String videoUrl;
    private String genre;
    private String availableDate;
    private boolean ccAvailability;
    private String descriptors;

    private String label;

    public    FFStormIdeaContinueWatching getContinueWatching() { return this.continueWatching; }

    public boolean isMovie() {
        return getItemType() == FFContentType.MOVIE;
    }
    public boolean isShortform() {
        return getItemType() == FFContentType.SHORTFORM;
    }
    public boolean isShow() {
        return getItemType() == FFContentType.SHOW;
    }
    public boolean isLive() {
        return getItemType() == FFContentType.LIVE;
    }

    // Ex) "S1 E3"  -> returns 3
    //     "E2"     -> returns 2
    public String getEpisodeNumber() {
        if (this.fullEpisodeNumber != null) {
            int indexOfE = this.fullEpisodeNumber.indexOf("E");
            // The pre-increment steps past the E and requires at least one character after it, so
            // "S1 E" gives an empty string rather than failing.
            if (indexOfE != -1 && ++indexOfE < this.fullEpisodeNumber.length()) {
                return this.fullEpisodeNumber.substring(indexOfE);
            }
        }
        return "";
    }

    // Ex) "S1 E3"  -> returns "1 "
    //     "E2"     -> returns ""
    public String getSeasonNumber() {
        if (this.fullEpisodeNumber != null) {
            int indexOfS = this.fullEpisodeNumber.indexOf("S");
            int indexOfE = this.fullEpisodeNumber.indexOf("E");
            // With no S, indexOfS is -1 and the increment makes the start 0, so "E2" gives
            // substring(0, 0), an empty string.
            if (indexOfS < indexOfE && indexOfE != -1) {
                return this.fullEpisodeNumber.substring(++indexOfS, indexOfE);
            }
        }

        return "";
    }

    // Ex) "S1 E3"  -> returns 3
    //     "E2"     -> returns 2
    public int getIntEpisodeNumber() {
        // Empty or missing text defaults to 1. Otherwise the text after E is parsed, and text
        // there that is not a whole number makes Integer.valueOf throw NumberFormatException.
        return (getFullEpisodeNumber().isEmpty()) ? 1 : Integer.valueOf(getEpisodeNumber());
    }


    public String getVideoUrl()                 { return videoUrl; }
    public String getGenre()                    { return genre; }
    public String getAvailableDate()            { return availableDate; }
    public int    getNumber()                   { return number; }
    public boolean isCcAvailability()           { return ccAvailability; }

    /**
     * Builds the top-level object cd, then the Adobe set oc and the Amplitude set amp, attaching
     * both under analytics_omniture and analytics_amplitude only at the end. A JSONException is
     * printed and cd is returned as far as it got, so it may lack the nested sets.
     */
    public JSONObject getCustomData() {
        JSONObject cd = new JSONObject();
        JSONObject oc = new JSONObject();
        JSONObject amp = new JSONObject();

        try {
            // The landscape image at 0 by 0 serves as both background and artwork.
            String background = getLandscapeImageUrl(0, 0);

            cd.put("backgroundImageURL", background);
            cd.put("artworkImageURL", background);
            cd.put("vcid", ABCFamily.get().getSWID());
            cd.put("swid", ABCFamily.get().getSWID());
            // Missing user ids become empty strings rather than null values.
            cd.put("uuid", FFGlobalData.get().getShowMSSession().getUserId() != null ? FFGlobalData.get().getShowMSSession().getUserId() : "");
            cd.put("one_id_user_id", FFGlobalData.get().getOneIdSession() != null ? FFGlobalData.get().getOneIdSession().getUserName() : "");
            cd.put("amplitude_id", Amplitude.getInstance() != null ? String.format(Locale.US, "%d", Amplitude.getInstance().getSessionId()) : "");
            cd.put("new_relic_id", NewRelic.currentSessionId());

            //adobe analytics
            oc.put("video_genre", isMovie() ? "movie" :
                    AnalyticsManager.concatNone(getGenre())
            );

            oc.put("video_air_date", AnalyticsManager.concatNone(getStringAirDate()));
            oc.put("video_episode_release_date", AnalyticsManager.concatNone(getStringAirDate()));
            oc.put("video_id_code", getPartnerApiId());
            oc.put("content_lock_flag", requiresSignIn);
            oc.put("digital_flag", "none");
            oc.put("playlist_name", "none");
            // Only SHORTFORM maps to "sf"; every other type, movies included, reports "lf" here.
            oc.put("video_content_type", getItemType() == FFContentType.SHORTFORM ? "sf" : "lf");

            oc.put("mvpd", AnalyticsManager.concatNone(
                    MvpdAuthUtility.getProviderName()));
            oc.put("mvpd_user_id", MvpdAuthUtility.getMui() != null ? MvpdAuthUtility.getMui() : "none");
            oc.put("connection_type", InternetUtility.getNetworkType());
            oc.put("authenticated_user_flag", MvpdAuthUtility.isAuthenticated());
            oc.put("session_id", AnalyticsManager.concatNone(TelemetryManager.getInstance().getSessionId()));

            // These three are constants for every call, not taken from the video.
            oc.put("video_binge_play_count", 1);
            oc.put("video_play_type", AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_GENERAL_CLICK);
            oc.put("video_start_source", AnalyticsManager.VIDEO_START_SOURCE.SOURCE_MANUAL);

            //non-adobe
            oc.put("device_ad_id", AnalyticsManager.DEVICE_AD_ID);
            oc.put("ad_rendition_id", "none");

            //amplitude analytics
            amp.put("episode_name", this.getTitle());
            // Parsed from fullEpisodeNumber, and 1 when that is empty.
            amp.put("episode_number", this.getIntEpisodeNumber());

            amp.put("video_type",
                    this.isMovie() ? "on-demand movie" :
                            this.getItemType() == FFContentType.SHORTFORM ? "sf" : "lf"
            );
            amp.put("gated_flag", requiresSignIn);
            amp.put("video_genre", isMovie() ?
                    "movie" :
                    AnalyticsManager.concatNone(getGenre()));
            amp.put("user_initiated_flag", true);
            amp.put("video_play_type", "user-initiated");

            // only send for non-movies that have a show title
            if (!this.isMovie() && !this.getShowTitle().equalsIgnoreCase("")) {
                amp.put("show_name", getShowTitle());
            }

            cd.put("analytics_omniture", oc);
            cd.put("analytics_amplitude", amp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cd;
    }

    public String getLabel() { return label; }

    public String getShowPrefix() { return this.showPrefix; }
    public String getDescriptors() { return this.descriptors != null ? this.descriptors : ""; }
}
