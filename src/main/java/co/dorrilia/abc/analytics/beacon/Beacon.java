/*
 * Base for deprecated analytics beacons. Each beacon holds a string id naming its kind and a
 * key/value map that subclasses fill. A caller builds a subclass with one of the beacon ids, calls
 * create to run setBeacon, then merges the beacon's entries into a larger map. The public string
 * constants are the attribute keys and beacon ids used with these maps.
 */
package co.dorrilia.abc.analytics.beacon;

import co.dorrilia.abc.analytics.TealiumTrackHelper;

import java.util.Map;

/**
 * Class responsible for encapsulating building of a single Tealium beacon.
 * This is the foundation of every beacon.
 */
@Deprecated
public abstract class Beacon {

    public static final String ACTION_TARGET = "ActionTarget";

    public static final String COLLECTION_NAME = "CollectionName";

    public static final String CONTENT_LANGUAGE = "ContentLanguage";

    public static final String MEDIA_DISPLAY_OUTLET = "MediaDisplayOutlet";

    public static final String OS_NAME = "OSName";

    public static final String SECTION_OF_PAGE = "SectionOfPage";

    public static final String SWID = "SWID";

    public static final String SHOW_NAME = "ShowName";

    public static final String TMS_ID = "TMSID";

    public static final String ADOBE_MVPD_ID = "AdobeMVPDID";

    public static final String ADOBE_MVPD_USER_ID = "AdobeMVPDUserID";

    /**
     * Shares the value "isContentLocked" with IS_CONTENT_LOCKED, so both names address one map
     * entry.
     */
    public static final String VIDEO_ACCESS_LEVEL = "isContentLocked";

    public static final String VIDEO_AIR_DATE = "VideoAirDate";

    public static final String VIDEO_CONTENT_TYPE = "VideoContentType";

    public static final String VIDEO_DAY_PART = "VideoDayPart";

    public static final String VIDEO_EPISODE_NUMBER = "VideoEpisodeNum";

    public static final String VIDEO_EXPIRATION_DATE = "VideoExpirationDate";

    public static final String VIDEO_GENRE = "VideoGenre";

    public static final String VIDEO_ID = "VideoID";

    public static final String VIDEO_LENGTH = "VideoLength";

    public static final String VIDEO_NETWORK = "VideoNetwork";

    public static final String VIDEO_POSITION = "VideoPosition";

    public static final String VIDEO_RELEASE_DATE = "VideoReleaseDate";

    public static final String VIDEO_SEASON_NUMBER = "VideoSeasonNumber";

    public static final String VIDEO_TITLE = "VideoTitle";

    /**
     * Same value as TRACK_CODE, so both names address one map entry.
     */
    public static final String VIDEO_TRACK_CODE = "VideoTrackCode";

    public static final String GOOGLE_AD_ID = "IDFA";

    public static final String VENDOR_ID = "IDFV";

    public static final String IS_QA = "isQA";

    public static final String AUTH_USER_FLAG = "authenticated_user_flag";

    public static final String SHOW_PREFIX_CODE = "ShowPrefixCode";

    public static final String IS_CONTENT_LOCKED = "isContentLocked";

    public static final String VIDEO_CLIP_CATEGORY = "VideoClipCategory";

    public static final String AD_BREAK_NUM = "AdBreakNum";

    public static final String AD_ID = "AdID";

    public static final String AD_INSTANCE_NUM = "AdInstanceNum";

    public static final String TRACK_CODE = "VideoTrackCode";

    /**
     * Constants whose values end in "_beacon" are ids that subclasses pass to the constructor.
     */
    public static final String LAUNCH_TYPE = "launch_beacon";

    public static final String LIVE_TV_TYPE = "live_tv_beacon";

    public static final String VIDEO_PLAYER_TYPE = "video_player_beacon";

    public static final String MVPD_VIDEO_TYPE = "mvpd_video_beacon";

    public static final String PAGE_TYPE = "page_beacon";

    public static final String MVPD_SETTINGS_TYPE = "mvpd_via_settings_beacon";

    public static final String AD_TYPE = "ad_beacon";

    public static final String EPISODE_DETAIL_TYPE = "episode_detail_beacon";

    public static final String SHOW_PAGE_TYPE = "show_page_beacon";

    public static final String DEVICE_TYPE = "deviceType";

    public static final String ERROR_TYPE = "error_beacon";

    /**
     * Subclasses write their entries here in setBeacon. While it is null, merge returns null
     * instead of the caller's map.
     */
    protected Map<String, Object> _beacon;

    /**
     * Beacon kind set by the constructor. It can be replaced later with setId.
     */
    private String _id;

    /**
     * The dispatcher is not stored; the id is kept and returned by getId.
     */
    @Deprecated
    public Beacon(TealiumTrackHelper dispatcher, String id) {
        this._id = id;
    }

    /**
     * Runs the subclass's setBeacon and discards its boolean result.
     */
    public void create() {
        setBeacon();
    }

    /**
     * Copies this beacon's entries into the caller's map, changing and returning that same map,
     * and beacon values overwrite keys with the same name. For example, {VideoID=1} merged with a
     * beacon holding {VideoID=2, ShowName=x} becomes {VideoID=2, ShowName=x}. When _beacon is null
     * the caller's map is left untouched and null comes back, so callers need a null check.
     */
    public Map<String, Object> merge(Map<String, Object> map) {
        if (_beacon != null) {
            map.putAll(_beacon);

            return map;
        }

        return null;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    /**
     * Hook called by create to fill _beacon and report whether it succeeded.
     */
    protected abstract boolean setBeacon();

}
