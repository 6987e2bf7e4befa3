/*
 * Carries one video's entitlement request data: id, title, live flag, time zone, rating, access
 * level and video type are fixed at construction, while activity, geo data, stream URL and ad id
 * are filled in later by setters. getRSS turns the id, title and rating into the resource string
 * used for authorization, and getRequestId gives each instance a distinct tag from a static
 * counter.
 */
package co.dorrilia.abc.service.entitlement;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.testing.LiveTV;
import co.dorrilia.abc.data.videos.json.Video;
import co.dorrilia.utility.Utility;

import com.go.freeform.geolocation.GeoLocationUser;

import java.util.Locale;

@Deprecated
public class EntitlementParams{
    private static final String TAG = "EntitlementParams";
    private ABCBaseActivity _activity;
    private GeoLocationUser _geoData;
    /**
     * Shared by all instances and never reset, so ids keep growing for the life of the process.
     */
    private static int _instanceCount = 0;
    private int _instanceId;
    private String _uplynkUrl;
    private String _adId;
    private String _videoType;
    private String _rating;
    private String _accessLevel;
    public final String id;
    public final String title;
    public final boolean isLive;
    public final String liveTimeZone;

    /**
     * Live params take the channel's id, title and rating, with access level "1" (so
     * authentication is required) and video type "lf".
     */
    public static EntitlementParams from(LiveTV episode){
        return  new EntitlementParams(episode.channels.channel.id, episode.channels.channel.title, true, "1", episode.channels.channel.tvrating.rating, "lf", episode.liveTimeZone);
    }

    public EntitlementParams(String id, String title, boolean isLive, String accessLevel, String rating, String videoType){
        // Pre-increment, so the first instance gets 1 and the third gets 3.
        _instanceId = ++_instanceCount;
        this.id = id;
        this.title = title;
        this.isLive = isLive;
        _accessLevel = accessLevel;
        _rating = rating;
        _videoType = videoType;
        this.liveTimeZone =null;
    }

    public EntitlementParams(String id, String title, boolean isLive, String accessLevel, String rating, String videoType, String liveTimeZone){
        _instanceId = ++_instanceCount;
        this.id = id;
        this.title = title;
        this.isLive = isLive;
        _accessLevel = accessLevel;
        _rating = rating;
        _videoType = videoType;
        this.liveTimeZone =liveTimeZone;
    }


    public void setActivity(ABCBaseActivity activity){
        _activity = activity;
    }

    public ABCBaseActivity getActivity(){
        return _activity;
    }

    public void setGeoData(GeoLocationUser geoData) {
        _geoData = geoData;
    }

    public GeoLocationUser getGeoData() {
        return _geoData;
    }

    public String getRSS(String requestorId){
        String template = "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>%s</title><item><title>%s</title><guid>%s</guid><media:rating scheme=\"urn:v-chip\">%s</media:rating></item></channel></rss>";
        // Channel title is the requestor id, item title the URL-encoded title, guid the id, and
        // the rating goes under the v-chip scheme; Locale.US keeps the formatting independent of
        // the device locale.
        return String.format(Locale.US, template, requestorId, Utility.encodeUrl(title), id, _rating);
    }

    public String getRequestId(){
        // E.g. the third instance built returns "entitlement3".
        return "entitlement"+ _instanceId;
    }

    public void setVideoRequestInfo(Video videoEpisode){
        try {
            // A null in this chain skips both assignments; a null in the next chain leaves only
            // _adId unchanged.
            _uplynkUrl = videoEpisode.getAssets().getAsset().getUplynkUrl();
            _adId = videoEpisode.getAdtarget().getFreewheel().getCid();
        } catch(NullPointerException e){
            ABCFamilyLog.d(TAG, "Uplynk url or/and Ad Id is missing from the video API.", e);
        }
    }

    public String getUplynkUrl() {
        return _uplynkUrl;
    }

    public String getAdId() {
        return _adId;
    }

    public String getVideoType() {
        return _videoType;
    }

    public boolean requiresAuthentication(){
        // A null access level counts as needing authentication, and so does "1"; any other value,
        // such as "0", returns false.
        if (_accessLevel == null){
            return true;
        } else {
            return _accessLevel.equals("1");
        }
    }
}
