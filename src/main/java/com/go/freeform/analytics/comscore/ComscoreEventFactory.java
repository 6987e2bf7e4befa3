package com.go.freeform.analytics.comscore;

import co.dorrilia.abc.analytics.event.Event;
import co.dorrilia.abc.analytics.monitors.EventFactory;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.utility.DateUtility;

import com.evtetec.datg.nebula.pluto.model.Video;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the Comscore metadata map for one playback item at construction, and createEvent then
 * wraps it. Every key gets a value, with "*null" or "0" standing in when the source value is
 * missing.
 */
public class ComscoreEventFactory implements EventFactory {

    protected final int _event;
    protected final int _action;
    protected final int _comscoreContentType;
    protected final Map<String, Object> _data = new HashMap<String, Object>();

    public ComscoreEventFactory(final int event, final int action, Video video, FFStormIdeaVideo ffStormIdeaVideo, String clipId, int comscoreContentType) {
        _event = event;
        _action = action;
        _comscoreContentType = comscoreContentType;

        // The storm-idea path runs only when video is null and the storm video's partner API id is
        // empty. In every other case the Video path runs, even with a null video, and then writes
        // only default values.
        if(video == null && ffStormIdeaVideo != null && ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("")){
            extractData(ffStormIdeaVideo, clipId);
        } else {
            extractData(video, clipId);
        }
    }

    /**
     * Live streams get the live player label in c4 and only an item id. Every other field is a
     * default.
     */
    public ComscoreEventFactory(final int event, final int action, final FFStormIdeaLive live, int comscoreContentType) {
        _event = event;
        _action = action;
        _comscoreContentType = comscoreContentType;

        extractData(live);
    }

    /**
     * Video path. Each field falls back to "*null", or "0" for ids and length, when any link in
     * its getter chain is null.
     */
    private void extractData(final Video video, String clipId) {
        String ns_st_ci = video != null && video.getId() != null ? video.getId() : "0"; // (CASE SENSITIVE) ITEM ID (UUID)
        String ns_st_ge = video != null && video.getShow() != null && video.getShow().getGenre() != null ? video.getShow().getGenre() : "*null"; //Current Genre
        String ns_st_ep = video != null && video.getTitle() != null ? video.getTitle() : "*null"; //Episode Name
        String ns_st_pr = video != null && video.getShow() != null && video.getShow().getTitle() != null ? video.getShow().getTitle() : "*null"; //Program Name
        // An empty season or episode string is treated like null and becomes "*null" before
        // padding.
        String ns_st_sn = video != null && video.getSeasonNumber() != null && !video.getSeasonNumber().isEmpty() ? video.getSeasonNumber() : "*null"; //Current Season
        String ns_st_en = video != null && video.getEpisodeNumber() != null && !video.getEpisodeNumber().isEmpty() ? video.getEpisodeNumber() : "*null"; //Current Episode
        // clipId is passed through unchanged as the content length value, and null becomes "0".
        String ns_st_cl = clipId == null ? "0" : clipId;  //Content Length - required for VOD only(Int)
        // Only LONG_FORM videos report "1". Any other type, or a null video, reports "0".
        String ns_st_ce = video != null && video.getType() == Video.Type.LONG_FORM ? "1" : "0"; //Content Type
        String c4 = "abcfamilyplayer";
        String c6 = video != null && video.getShow() != null && video.getShow().getShowPrefix() != null ? video.getShow().getShowPrefix() : "*null"; //Show Prefix
        String c3 = "*null"; //video grouping
        String ns_st_ddt = video != null && video.getAirTime() != null ? DateUtility.getDateYYMMDD(video.getAirTime()) : "*null"; //Air date (YYMMDD)
        String ns_st_ia = "*null";// (ANNUAL) episode number
        String ns_st_tdt = "*null";// (ANNUAL) episodes to download
        String ns_st_ti = "*null";// (ANNUAL) minutes to download
        String ns_st_st = "Freeform";//Overall property players. This is the parent_st.
        String ns_st_pu = "Freeform"; //Overall property players. This is the parent_publisher_st.

        _data.put("ns_st_ci", ns_st_ci);
        _data.put("ns_st_ge", ns_st_ge);
        _data.put("ns_st_ep", ns_st_ep);
        _data.put("ns_st_pr", ns_st_pr);
        // Season and episode are padded to two digits, so "5" becomes "05", while "12" and "*null"
        // pass unchanged.
        _data.put("ns_st_sn", formatEpisodeNumber(ns_st_sn));
        _data.put("ns_st_en", formatEpisodeNumber(ns_st_en));
        _data.put("ns_st_cl", ns_st_cl);
        _data.put("ns_st_ce", ns_st_ce);
        _data.put("ns_st_ddt", ns_st_ddt);
        _data.put("ns_st_ia", ns_st_ia);
        _data.put("ns_st_tdt", ns_st_tdt);
        _data.put("ns_st_ti", ns_st_ti);
        _data.put("c4", c4);
        _data.put("c6", c6);
        _data.put("c3", c3);
        _data.put("ns_st_st", ns_st_st);
        _data.put("ns_st_pu", ns_st_pu);
        // Logs the whole map under the "comscore" tag on every construction.
        ABCFamilyLog.d("comscore", _data.toString());
    }

    private void extractData(final FFStormIdeaVideo ffStormIdeaVideo, String clipId) {
        // Here the item id comes from the show MS id, not from a video id.
        String ns_st_ci = ffStormIdeaVideo != null && ffStormIdeaVideo.getShowMsId() != null ? ffStormIdeaVideo.getShowMsId() : "0"; // (CASE SENSITIVE) ITEM ID (UUID)
        String ns_st_ge = ffStormIdeaVideo != null && ffStormIdeaVideo.getGenre() != null ? ffStormIdeaVideo.getGenre() : "*null"; //Current Genre
        String ns_st_ep = ffStormIdeaVideo != null && ffStormIdeaVideo.getTitle() != null ? ffStormIdeaVideo.getTitle() : "*null"; //Episode Name
        // The program name is taken from the section title.
        String ns_st_pr = ffStormIdeaVideo != null && ffStormIdeaVideo.getSectionTitle() != null ? ffStormIdeaVideo.getSectionTitle() : "*null"; //Program Name
        String ns_st_sn = ffStormIdeaVideo != null && ffStormIdeaVideo.getSeasonNumber() != null && !ffStormIdeaVideo.getSeasonNumber().isEmpty() ? ffStormIdeaVideo.getSeasonNumber() : "*null"; //Current Season
        String ns_st_en = ffStormIdeaVideo != null && ffStormIdeaVideo.getEpisodeNumber() != null && !ffStormIdeaVideo.getEpisodeNumber().isEmpty() ? ffStormIdeaVideo.getEpisodeNumber() : "*null"; //Current Episode
        String ns_st_cl = clipId == null ? "0" : clipId;  //Content Length - required for VOD only(Int)
        // The default is the opposite of the Video path: only SHORTFORM reports "0", and any other
        // item type reports "1".
        String ns_st_ce = ffStormIdeaVideo != null && ffStormIdeaVideo.getItemType() == FFContentType.SHORTFORM ? "0" : "1"; //Content Type
        String c4 = "abcfamilyplayer";
        String c6 = "*null"; //Show Prefix
        String c3 = "*null"; //video grouping
        String ns_st_ddt = "*null"; //Air date (YYMMDD)
        String ns_st_ia = "*null";// (ANNUAL) episode number
        String ns_st_tdt = "*null";// (ANNUAL) episodes to download
        String ns_st_ti = "*null";// (ANNUAL) minutes to download
        String ns_st_st = "Freeform";//Overall property players. This is the parent_st.
        String ns_st_pu = "Freeform"; //Overall property players. This is the parent_publisher_st.

        _data.put("ns_st_ci", ns_st_ci);
        _data.put("ns_st_ge", ns_st_ge);
        _data.put("ns_st_ep", ns_st_ep);
        _data.put("ns_st_pr", ns_st_pr);
        _data.put("ns_st_sn", formatEpisodeNumber(ns_st_sn));
        _data.put("ns_st_en", formatEpisodeNumber(ns_st_en));
        _data.put("ns_st_cl", ns_st_cl);
        _data.put("ns_st_ce", ns_st_ce);
        _data.put("ns_st_ddt", ns_st_ddt);
        _data.put("ns_st_ia", ns_st_ia);
        _data.put("ns_st_tdt", ns_st_tdt);
        _data.put("ns_st_ti", ns_st_ti);
        _data.put("c4", c4);
        _data.put("c6", c6);
        _data.put("c3", c3);
        _data.put("ns_st_st", ns_st_st);
        _data.put("ns_st_pu", ns_st_pu);
        ABCFamilyLog.d("comscore", _data.toString());
    }

    /**
     * Left-pads a single character with "0", so "7" becomes "07". Other lengths, including
     * "*null", are returned as is. The input must be non-null, and callers here never pass null.
     */
    private String formatEpisodeNumber(String episodeString){
        if(episodeString.length() == 1){
            return "0" + episodeString;
        }
        return episodeString;
    }

    private void extractData(final FFStormIdeaLive ffStormIdeaLive) {
        // A null or empty partner id falls back to "0".
        String ns_st_ci = ffStormIdeaLive != null && ffStormIdeaLive.getPartnerApiId() != null && !ffStormIdeaLive.getPartnerApiId().equalsIgnoreCase("") ? ffStormIdeaLive.getPartnerApiId() : "0"; // (CASE SENSITIVE) ITEM ID (UUID)
        String ns_st_ge = "*null"; //Current Genre
        String ns_st_ep = "*null"; //Episode Name
        String ns_st_pr = "*null"; //Program Name
        String ns_st_en = "*null"; //Current Episode
        String ns_st_ti = "*null";// (ANNUAL) minutes to download
        String ns_st_ia = "*null";// (ANNUAL) episode number
        String ns_st_ddt = "*null"; //Air date (YYMMDD) - required for VOD only(YYMMDD)
        String ns_st_tdt = "*null";// (ANNUAL) episodes to download
        String ns_st_cl = "0";  //Content Length - required for VOD only(Int)
        String ns_st_ce = "*null"; //Content Type
        String c4 = "abcfamilylivetvplayer";
        String c6 = "*null"; //Show Prefix
        String c3 = "*null"; //video grouping

        String ns_st_st = "Freeform";//Overall property players. This is the parent_st.
        String ns_st_pu = "Freeform"; //Overall property players. This is the parent_publisher_st.

        // The live map has no season key, and its episode value is not padded.
        _data.put("ns_st_ci", ns_st_ci);
        _data.put("ns_st_ge", ns_st_ge);
        _data.put("ns_st_ep", ns_st_ep);
        _data.put("ns_st_pr", ns_st_pr);
        _data.put("ns_st_en", ns_st_en);
        _data.put("ns_st_ti", ns_st_ti);
        _data.put("ns_st_ia", ns_st_ia);
        _data.put("ns_st_ddt", ns_st_ddt);
        _data.put("ns_st_tdt", ns_st_tdt);
        _data.put("ns_st_cl", ns_st_cl);
        _data.put("ns_st_ce", ns_st_ce);
        _data.put("c4", c4);
        _data.put("c6", c6);
        _data.put("c3", c3);
        _data.put("ns_st_st", ns_st_st);
        _data.put("ns_st_pu", ns_st_pu);

        ABCFamilyLog.d("comscore", _data.toString());
    }

    @Override
    public Event createEvent() {
        // Every call passes the same _data map instance held by this factory.
        return new ComscoreEvent(_event, _action, _data, _comscoreContentType);
    }
}
