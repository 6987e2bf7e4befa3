/*
 * Gson model of one video entry: identity and type come from "@"-prefixed attribute keys, and
 * plain-named nested objects hold the show, season, duration, dates, assets, ad targeting and
 * rating. A few accessors derive values: getAccessLevel normalises a missing value, getTVRating
 * reaches into the nested rating, and isShortForm classifies by the type attribute.
 */
package co.dorrilia.abc.data.videos.json;

import com.google.gson.annotations.SerializedName;

public class Video {
    private Show show;

    /**
     * <pre>
     * "trackcode": {
     * ...
     * },
     * </pre>
     */
    private VideoTrackCode trackcode;

    @SerializedName("@accesslevel")
    private String accessLevel;

    @SerializedName("@id")
    private String id;

    private AdTarget adtarget;
    private String title;
    /**
     * Gson fills this int from a numeric "number" key; if the key is absent it stays 0.
     */
    private int number;

    private TVRating tvrating;

    @SerializedName("@tmsid")
    private String tmsid;

    @SerializedName("@type")
    private String type;

    private Season season;
    private Duration duration;
    /**
     * Dates are kept as raw strings; no parsing happens here.
     */
    private String expiredate;
    private String availdate;
    /**
     * The field and key are both the plural "airdates", while AirDate itself reads a single
     * airdate string.
     */
    private AirDate airdates;
    private Assets assets;

    private String description;

    /**
     * Public and non-transient, so Gson can also fill it from an "isMovie" key; it defaults to
     * false.
     */
    public boolean isMovie;

    /**
     * Full program video (show and episode / sequence / etc) information.
     */
    public Show getShow() {
        return show;
    }

    /**
     * <pre>
     * "video": {
     * "show": {
     * ...
     * },
     * "@id": "67000171",
     * ...
     * }
     * </pre>
     */
    public String getId() {
        return id;
    }

    /**
     * <pre>
     * "video": {
     * ...
     * "title": "...",
     * ...
     * }
     * </pre>
     */
    public String getTitle() {
        return title;
    }

    /**
     * <pre>
     * "video": {
     * ...
     * "@tmsid": "",
     * ...
     * }
     * </pre>
     */
    public String getTmsid() {
        return tmsid;
    }

    /**
     * <pre>
     * "video": {
     * ...
     * "description": "...",
     * ...
     * }
     * </pre>
     */
    public String getDescription() {
        return description;
    }


    public Duration getDuration() {
        return duration;
    }

    /**
     * <pre>
     * "video": {
     * ...
     * "expiredate": "...",
     * ...
     * }
     * </pre>
     */
    public String getExpiredate() {
        return expiredate;
    }

    /**
     * <pre>
     * "video": {
     * ...
     * "availdate": "...",
     * ...
     * }
     * </pre>
     */
    public String getAvaildate() {
        return availdate;
    }


    public AirDate getAirdates() {
        return airdates;
    }

    /**
     * <pre>
     * "video": {
     * ...
     * "season": {
     * ...
     * },
     * ...
     * }
     * </pre>
     */
    public Season getSeason() {
        return season;
    }

    /**
     * <pre>
     * "video": {
     * ...
     * "trackcode": {
     * ...
     * },
     * ...
     * }
     * </pre>
     */
    public TrackCode getTrackcode() {
        // Returns the field declared as VideoTrackCode, so Gson builds that subclass while callers
        // see the base TrackCode.
        return trackcode;
    }

    /**
     * <pre>
     * "video": {
     * ...
     * "assets": {
     * "asset": {
     * ...
     * }
     * },
     * ...
     * }
     * </pre>
     */
    public Assets getAssets() {
        return assets;
    }

    /**
     * <pre>
     * "video": {
     * ...
     * "adtarget": {
     * ...
     * },
     * ...
     * }
     * </pre>
     */
    public AdTarget getAdtarget() {
        return adtarget;
    }

    public int getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getAccessLevel() {
        // Replaces a missing value with an empty string and stores it, so this and later calls
        // never return null.
        if (accessLevel == null) {
            accessLevel = "";
        }
        return accessLevel;
    }

    /**
     * Reads the rating string from the nested tvrating object.
     */
    public String getTVRating() {
        return tvrating.getRating();
    }

    public boolean isShortForm() {
        // The match ignores case, so "SF" and "sf" both count; a null type gives false.
        return type != null && type.equalsIgnoreCase("sf");
    }
}
