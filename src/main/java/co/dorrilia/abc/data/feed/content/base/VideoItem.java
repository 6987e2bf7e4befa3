/*
 * Shared video content fields: id, type, air channel, day part, duration and a VideoAssetUplynk.
 * It also holds three timestamps stored as raw strings, which DateUtility.parseDate turns into
 * Date objects only when their getters run.
 */
package co.dorrilia.abc.data.feed.content.base;

import co.dorrilia.abc.data.feed.assets.video.VideoAssetUplynk;
import co.dorrilia.abc.utility.DateUtility;

import java.util.Date;

public abstract class VideoItem extends BaseItem {
    private String id;
    private String type;
    private String airDate;
    private String availdate;
    private String expirationDate;
    private String airChannel;
    private String dayPart;
    private double duration;

    private VideoAssetUplynk videoAsset;

    /**
     * Episode overrides this to return its own _id and reaches this value through getVideoId
     * instead.
     */
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * Parses on every call and caches nothing. The pattern expects year-month-day, a T, then
     * hours:minutes:seconds and a trailing Z; both letters are quoted as literal text. The avail
     * and expiration getters use the same pattern.
     */
    public Date getAirDate() {
        return DateUtility.parseDate(airDate, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public Date getAvailDate() {
        return DateUtility.parseDate(availdate, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public Date getExpirationDate() {
        return DateUtility.parseDate(expirationDate, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public String getAirChannel() {
        return airChannel;
    }

    public String getDayPart() {
        return dayPart;
    }

    public double getDuration() {
        return duration;
    }

    public VideoAssetUplynk getVideoAsset() {
        return videoAsset;
    }
}
