/*
 * Holds one video item for display, analytics and casting, filled by one of two static factories:
 * one from a parsed Video JSON object, one from a storm-idea video. Air, availability and expiry
 * dates arrive as raw "yyyy-MM-dd'T'HH:mm:ss" strings and are parsed on the first getter call into
 * cached Date fields. A successful parse stays cached, while a failed one leaves the cache null
 * and is retried on the next call. The remaining methods read the filled fields to build styled
 * title and detail text, an analytics payload, an RSS snippet and playback or info URLs.
 */
package com.go.freeform.models.api;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.data.videos.json.Video;
import co.dorrilia.abc.utility.DateUtility;
import co.dorrilia.abc.utility.InternetUtility;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for a video item.
 */
public class FFVideo extends FFContent {
    /**
     * Template for getInfoUrlForChromecast, with four placeholders filled in order as %s, %s, %d
     * and %s.
     */
    private static final String episodeFormat = "http://api.contents.media-host.example/vp2/ws/s/contents/2015/videos/json/002/%s/lf,sf,es,mp/%s/%d/%s/-1/-1";
    public String url;
    public float duration;
    public String tvrating;
    public String partner_api_id;
    public String siteSectionId; 
    public String cid; 
    public boolean isShortform;
    /**
     * Raw availability date string, read only through the lazy parsing getters below.
     */
    private String availdate;
    public String currentContentUrl;
    public String currentSessionKey;
    public String type_for_feed;
    public String season_num;
    public String showTitle;
    public long num;
    public String tags;
    /**
     * Parsed form of availdate, null until a parse succeeds.
     */
    private Date formattedAvaildate;
    public String showPrefix;
    private String airdate;
    private Date formattedAirdate;
    private String expdate;
    /**
     * Only the raw string is replaced, so once getFormattedAirdate has cached a date, the cached
     * value wins over a later airdate.
     */
    public void setAirdate(String _airdate) {
        airdate =_airdate;

    }

    /**
     * Parses only when the cache is empty and a raw string exists. With no zone in the pattern,
     * "2017-03-14T20:00:00" is read in the device's default time zone. On ParseException the stack
     * trace is printed and null is returned.
     */
    public Date getFormattedAirdate() {
        if(formattedAirdate==null && airdate!=null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                formattedAirdate = dateFormat.parse(airdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return formattedAirdate;
    }

    /**
     * When nothing is cached yet, the call goes through getFormattedAirdate so the parse result is
     * cached for later calls.
     */
    public String getStringAirDate() {
        if(formattedAirdate==null && airdate!=null) {
            return DateUtility.getDateMMDDYY(getFormattedAirdate());
        }
        else return DateUtility.getDateMMDDYY(formattedAirdate);
    }
    /**
     * Returns "" when the raw date cannot be parsed, while getStringAvailDate hands the null date
     * on to DateUtility.
     */
    public String getStringAvaildate() {
        if(formattedAvaildate == null && availdate != null) {
            // Try to format the date now; empty when it cannot be parsed
            Date parse = getFormattedAvaildate();
            return parse != null ? DateUtility.getDateMMDDYY(formattedAvaildate) : "";
        } else
            return DateUtility.getDateMMDDYY(formattedAvaildate);
    }
    private Date formattedExpdate;

    /**
     * Same lazy parse and cache as getFormattedAirdate, applied to the expiry date.
     */
    public Date getFormattedExpdate() {
        if(formattedExpdate==null && expdate!=null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                formattedExpdate = dateFormat.parse(expdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return formattedExpdate;
    }

    /**
     * Whenever the cache is empty, the date passed on is whatever getFormattedExpdate yields, so a
     * missing or unparseable expdate reaches DateUtility as null.
     */
    public String getStringExpDate() {
        if(formattedExpdate==null) {
            return DateUtility.getDateMMDDYY(getFormattedExpdate());
        }
        else return DateUtility.getDateMMDDYY(formattedExpdate);
    }
    /**
     * Same routing as getStringExpDate, but for the availability date.
     */
    public String getStringAvailDate() {
        if(formattedAvaildate==null)
        return DateUtility.getDateMMDDYY(getFormattedAvaildate());
        else return DateUtility.getDateMMDDYY(formattedAvaildate);
    }
    public Date getFormattedAvaildate() {
        // If the FFVideo already has a formattedAvaildate, just return it
        if(formattedAvaildate == null && availdate != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                formattedAvaildate = dateFormat.parse(availdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return formattedAvaildate;
    }

    /**
     * A null argument yields a new FFVideo with every field at its default.
     */
    public static FFVideo videoFromVideo(Video videoJSON) {
        FFVideo video = new FFVideo();

        // Fields are filled in order. A missing season, airdates or adtarget leaves its fields null;
        // any other exception stops the copy there, and later fields keep their defaults.
        if (videoJSON != null)
            try{
                video.num = videoJSON.getNumber();
                video.season_num = videoJSON.getSeason() != null ? videoJSON.getSeason().getNum() : null;
                video.description = videoJSON.getDescription();
                video.url = videoJSON.getTrackcode().getGeneric().getCvideo();
                // The duration value goes through string concatenation before Float.valueOf, so
                // 1320 becomes "1320" and then 1320.0f. A non-numeric value throws
                // NumberFormatException, which ends the copy here.
                video.duration = Float.valueOf(""+videoJSON.getDuration().getValue());
                video.tvrating = videoJSON.getTVRating();
                video.partner_api_id = videoJSON.getId();
                // The flag is true only for the type "sf" in any case, while type_for_feed below
                // keeps the raw type.
                video.isShortform = videoJSON.getType().equalsIgnoreCase("sf");
                video.availdate = videoJSON.getAvaildate();
                video.expdate = videoJSON.getExpiredate();
                video.airdate = videoJSON.getAirdates() != null ? videoJSON.getAirdates().getAirdate() : null;
                video.type_for_feed = videoJSON.getType();
                // id and partner_api_id both come from the same JSON id.
                video.id = videoJSON.getId();
                video.name = videoJSON.getTitle();
                video.accesslevel = videoJSON.getAccessLevel();
                // cid and siteSectionId are both read from the Freewheel block of the ad target.
                video.cid = videoJSON.getAdtarget() != null ? videoJSON.getAdtarget().getFreewheel().getCid() : null;
                video.siteSectionId = videoJSON.getAdtarget() != null ? videoJSON.getAdtarget().getFreewheel().getCshow() : null;
            }catch(Exception e){
                e.printStackTrace();
            }


        return video;
    }

    /**
     * There are three cases. A "Movie" feed type gives the bold name. A non-empty season gives the
     * name, a space and the season_episode resource text, with only the name bold. Otherwise the
     * bold name alone is returned.
     */
    public SpannableString getTitle(Context context) {
        SpannableString spanTxt ;
        if (type_for_feed != null && type_for_feed.equalsIgnoreCase("Movie")) {
            spanTxt = new SpannableString(name);
            spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), 0);
        }
        else if (season_num != null && !season_num.equalsIgnoreCase("")) {
            // The resource string is formatted with season_num as a string and num as a long, so
            // its placeholders must accept those types.
            String seasonEpisode = String.format(Locale.US, context.getString(R.string.season_episode), season_num, num);
            String text = name + " " + seasonEpisode;
            spanTxt = new SpannableString(text);
            spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), 0);
        } else {
            spanTxt = new SpannableString(name);
            spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), 0);
        }

        return spanTxt;
    }

    /**
     * Mirrors getTitle, but the movie and no-season cases bold the description. The season case
     * puts the bold season/episode text first, followed by the name.
     */
    public SpannableString getDetails(Context context) {
        SpannableString spanTxt;//season
        if (type_for_feed != null && type_for_feed.equalsIgnoreCase("Movie")) {
            spanTxt = new SpannableString(description);
            spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, description.length(), 0);
        } else if (season_num != null && !season_num.equalsIgnoreCase("")) {
            String seasonEpisode = String.format(Locale.US, context.getString(R.string.season_episode), season_num, num);
            String text = seasonEpisode + " " + name;
            spanTxt = new SpannableString(text);
            spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, seasonEpisode.length(), 0);
        } else {
            spanTxt = new SpannableString(description);
            spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, description.length(), 0);
        }

        return spanTxt;
    }

    /**
     * Two FFVideos are equal when their partner_api_id values match ignoring case. Any other
     * object falls back to the inherited equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FFVideo)
            return this.partner_api_id.equalsIgnoreCase(((FFVideo) obj).partner_api_id);
        else
            return super.equals(obj);
    }

    /**
     * Builds the player's custom data: top-level ad ids, vcid, an optional user id and cues, plus
     * nested omniture and amplitude maps. Most values come from this object, but the content type
     * and show name come from the video argument. On JSONException the partly filled object is
     * still returned.
     */
    public JSONObject getCustomData(FFVideo video) {
        JSONObject data = new JSONObject();
        JSONObject analyticsOmnitureEvents = new JSONObject();
        JSONObject analyticsAmplitudeEvents = new JSONObject();
        try {
            data.put("cid", cid);
            data.put("site_section", siteSectionId);
            data.put("vcid", ABCFamily.get().getSWID() );

            // The key is added only when a session exists, and it holds "" when that session has
            // no user id.
            if ( FFGlobalData.get().getShowMSSession() != null )
                data.put("freeform_user_id", ( (FFGlobalData.get().getShowMSSession() != null) && (FFGlobalData.get().getShowMSSession().getUserId() != null))? FFGlobalData.get().getShowMSSession().getUserId() : "" );

            // Cues are serialized to a JSON string with Gson and wrapped as a JSONArray, and only
            // when at least one cue exists.
            if(cues != null && cues.size() > 0){
                Gson gson = new Gson();
                data.put("cues", JSONArrayInstrumentation.init(GsonInstrumentation.toJson(gson, cues)));
            }
            analyticsOmnitureEvents.put("video_genre", isMovie() ? "movie" : AnalyticsManager.concatNone(genre));
            analyticsOmnitureEvents.put("video_air_date",AnalyticsManager.concatNone(getStringAirDate()));
            analyticsOmnitureEvents.put("video_episode_release_date",AnalyticsManager.concatNone(getStringAvaildate()));
            analyticsOmnitureEvents.put("video_id_code",partner_api_id);
            analyticsOmnitureEvents.put("content_lock_flag", isGated());
            analyticsOmnitureEvents.put("digital_flag", "none");
            analyticsOmnitureEvents.put("playlist_name", "none");
            // Here "sf" depends on the argument's type being "shortform", whereas the amplitude
            // video_type below reads this object's isShortform field.
            analyticsOmnitureEvents.put("video_content_type",video.getType().equalsIgnoreCase("shortform") ? "sf" : "lf" );
            analyticsOmnitureEvents.put("mvpd",AnalyticsManager.concatNone(MvpdAuthUtility.getProviderName()));
            analyticsOmnitureEvents.put("mvpd_user_id",AnalyticsManager.concatNone(MvpdAuthUtility.getMui()));
            analyticsOmnitureEvents.put("connection_type", InternetUtility.getNetworkType());
            analyticsOmnitureEvents.put("authenticated_user_flag", MvpdAuthUtility.isAuthenticated());
            analyticsOmnitureEvents.put("session_id", AnalyticsManager.concatNone(TelemetryManager.getInstance().getSessionId()));
            analyticsOmnitureEvents.put("video_binge_play_count", 1);
            analyticsOmnitureEvents.put("video_play_type",AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_GENERAL_CLICK);
            analyticsOmnitureEvents.put("video_start_source", AnalyticsManager.VIDEO_START_SOURCE.SOURCE_MANUAL);
            analyticsOmnitureEvents.put("device_ad_id", AnalyticsManager.DEVICE_AD_ID);
            analyticsOmnitureEvents.put("ad_rendition_id", "none");

            analyticsAmplitudeEvents.put("episode_name", name);
            analyticsAmplitudeEvents.put("episode_number", num);
            // Movie takes precedence, then the isShortform field (not the method) picks between
            // "sf" and "lf".
            analyticsAmplitudeEvents.put("video_type",  isMovie() ? "on-demand movie" : isShortform ? "sf" : "lf" );
            analyticsAmplitudeEvents.put("gated_flag", isGated());
            analyticsAmplitudeEvents.put("video_genre", isMovie() ? "movie" : AnalyticsManager.concatNone(genre));
            analyticsAmplitudeEvents.put("user_initiated_flag",true);
            analyticsAmplitudeEvents.put("video_play_type","user-initiated");
            // show_name is sent only for a non-movie FFEpisode argument whose show has a non-empty
            // name.
            if( !isMovie() && video != null && video instanceof FFEpisode ) {
                if ( ((FFEpisode) video).show!= null && !((FFEpisode) video).show.name.isEmpty() )
                    analyticsAmplitudeEvents.put("show_name",((FFEpisode) video).show.name);
            }
            data.put("analytics_omniture", analyticsOmnitureEvents);
            data.put("analytics_amplitude", analyticsAmplitudeEvents);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Only the item name is URL-encoded by FFUtil, while showTitle, partner_api_id and tvrating
     * are inserted as given.
     */
    public String getRSS(String showTitle) {
        return String.format(Locale.US,
                "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">" +
                        "<channel>" +
                        "<title>%s</title>" +
                        "<item>" +
                        "<title>%s</title>" +
                        "<guid>%s</guid>" +
                        "<media:rating scheme=\"urn:v-chip\">%s</media:rating>" +
                        "</item>" +
                        "</channel>" +
                        "</rss>", showTitle, FFUtil.encodeUrl(name), partner_api_id, tvrating);
    }

    /**
     * Fills the template so the path after "002/" reads
     * "013/lf,sf,es,mp/-1/-1/<partner_api_id>/-1/-1".
     */
    public String getInfoUrlForChromecast() {
        return String.format(Locale.US, episodeFormat, "013", "-1", -1,
                partner_api_id);
    }

    public String getSessionUrl() {
        if (currentSessionKey != null && currentContentUrl != null)
            return (currentContentUrl + "?" + currentSessionKey).replaceFirst("^http://", "https://");
        else return null;
    }

    /**
     * Analytics fall back to "none" for a null or empty id.
     */
    public String getVideoIdCode() {
        return ((partner_api_id != null) && (!partner_api_id.equalsIgnoreCase(""))) ? partner_api_id : "none" ;
    }

    /**
     * Returns true if the isShortform flag is set or if type_for_feed is "shortform", so either
     * source marks a video as short-form.
     */
    public boolean isShortform() {
        return  (( (type_for_feed != null ) &&  (  type_for_feed.equalsIgnoreCase("shortform") ) ) || isShortform);
    }

    /**
     * A negative episode number is shown as an empty string.
     */
    public String getEpisode() {
        return (num<0)?"":String.valueOf(num);
    }
    /**
     * The season number is followed by the episode number padded to two digits: season "3" with
     * num 7 gives "307", and num 12 gives "312".
     */
    public String getSeasonEpisode() {
        return String.format(Locale.US, "%s%02d",getSeasonNum(),num);
    }
    /**
     * Integer.valueOf throws NumberFormatException for both null and non-numeric text, so either
     * one falls back to season 1.
     */
    public int getSeasonNum() {
        try { return Integer.valueOf(season_num); }
        catch(NumberFormatException e ) { return 1; }
    }
    /**
     * Replaces a null id with "" in the field itself, so this getter never returns null.
     */
    public String getPartnerApiId() {
        if (partner_api_id == null){
            partner_api_id = "";
        }
        return partner_api_id;
    }
    /**
     * Produces "date | rating" when an air date parses, and just the rating otherwise.
     */
    public String getDateRating() {
        return ((getFormattedAirdate() != null) ? (FFUtil.toSimpleDate(getFormattedAirdate()) +  " | ") :  "") + tvrating ;
    }

    /**
     * Takes a StormIdeaVideo object and maps it to the FFVideo Model
     */
    public static FFVideo stormIdeaVideoToFFVideo ( FFStormIdeaVideo video ){
        // Unlike videoFromVideo, this factory copies no url, tvrating, cid or siteSectionId.
        FFVideo retVideo = new FFVideo();

        // If no video is passed in, just return a basically empty video object
        if(video == null) {
            return retVideo;
        }
        
        retVideo.description= video.getStringDescription();
        retVideo.id = video.getPartnerApiId();
        retVideo.name = video.getTitle();
        // The item's integer type code is mapped through FFContentType and stored as that enum's
        // string form.
        retVideo.type = FFContentType.fromInt(video.getItemType().getType()).toString();
        // When the partner API id is null or empty, the show's ms id is used instead, while id
        // still keeps the raw partner API id.
        retVideo.partner_api_id = (video.getPartnerApiId() == null || video.getPartnerApiId().isEmpty()) ? video.getShowMsId() :video.getPartnerApiId();
        retVideo.api_endpoint = video.getApiEndpoint();
        retVideo.genre = video.getGenre();
        retVideo.availdate = video.getAvailableDate();
        retVideo.thumbnail = video.imagesToFFVisualAsset();
        retVideo.season_num = video.getSeasonNumber();
        retVideo.num = video.getIntEpisodeNumber();
        retVideo.airdate=video.getStringAirDate();
        retVideo.availdate = video.getAvailableDate();
        retVideo.duration = video.getDuration();

        // When the show title is null or empty, the section title is used instead.
        retVideo.showTitle = ( video.getShowTitle() == null || video.getShowTitle().isEmpty() ) ? video.getSectionTitle() : video.getShowTitle();

        // authenticated=true/false (translated to accesslevel=1/0)
        retVideo.accesslevel = video.requiresSignIn ? "1" : "0";

        // The item's own prefix takes precedence, and the show prefix is used only when that
        // prefix is null.
        retVideo.prefix = video.getPrefix() != null ? video.getPrefix() : video.getShowPrefix();
        return retVideo;
    }
}
