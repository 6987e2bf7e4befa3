/*
 * Builds analytics events for Amplitude and passes Nielsen events to a NielsenMonitor. Most static
 * track methods fill a JSONObject with properties taken from content, ad or video models, print
 * and otherwise ignore any JSONException, and then call logAmplitudeEvent. That method re-sends
 * the client and client-type user properties before every event. Two static fields carry state
 * between calls: amplitudeDeepLinkSource is read and then cleared by the page-view methods, and
 * _isWatchingNonstop is combined with the NonstopManager connection state to pick the
 * viewing-experience value. The single instance is an Observer that routes NielsenEvent payloads
 * to the monitor.
 */
package co.dorrilia.abc.analytics;

import co.dorrilia.abc.analytics.event.NielsenEvent;
import co.dorrilia.abc.analytics.monitors.NielsenMonitor;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Display;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.evtetec.datg.nebula.ads.model.AdBreak;
import com.evtetec.datg.novacorps.player.ad.model.AdInfo;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaHero;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLinks;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the Nielsen routing needs an instance. Every Amplitude method is static and can be called
 * without getInstance.
 */
public class TrackingManager implements Observer{
    private static final String TAG = TrackingManager.class.getSimpleName();
    private NielsenMonitor _nielsenMonitor;
    public static String client = "Android";
    /**
     * Worked out once, when the class loads, from Display.isTablet(). Every identify call in
     * setClient then sends the same value.
     */
    private static String client_type = Display.isTablet() ? "Native Tablet" : "Native Phone";
    /**
     * Written outside this class. It is added as the source property of the next page view only,
     * and then set back to null so that one deep link is reported once.
     */
    public static String amplitudeDeepLinkSource = null;


    private static TrackingManager _instance = null;
    /**
     * Read only by getViewingExperience. While NonstopManager is connected, true gives the nonstop
     * experience and false gives watch-and-earn.
     */
    public static boolean _isWatchingNonstop = false;

    private TrackingManager()
    {
        this._nielsenMonitor = new NielsenMonitor();
    }

    /**
     * Checks the field once without the lock, so later calls skip synchronization. It checks again
     * inside the lock so that two first callers who both saw null do not both construct a monitor.
     */
    public static TrackingManager getInstance()
    {
        if(_instance == null)
        {
            synchronized(TrackingManager.class)

            {
                if(_instance == null)
                    _instance = new TrackingManager();
            }
        }
        return _instance;
    }

    public NielsenMonitor getNielsonMonitor() { return _nielsenMonitor; }
    /**
     * The raw ID3 string goes straight to the monitor without being parsed here.
     */
    public void sendID3Info(String id3Info)
    {
        this._nielsenMonitor.sendID3(id3Info);
    }

    /**
     * Observable callback. Payloads that are not a NielsenEvent are ignored without any error.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof NielsenEvent)
        {
            _nielsenMonitor.trackEvent((NielsenEvent) o);
        }
    }

    /**
     * Page view with no content property. The deep-link source is attached only when it is
     * non-empty.
     */
    public static void trackOneIdAmplitudePageView(String viewName){
        JSONObject params = new JSONObject();
        try{
            params.put(AppEventConstants.kFFAmplitudePage, viewName);
            if(amplitudeDeepLinkSource != null && !amplitudeDeepLinkSource.isEmpty())
            {
                params.put(AppEventConstants.kFFAmplitudeSource, amplitudeDeepLinkSource);
            }
            // Cleared even when it was empty, so a stale source can never reach a later page view.
            amplitudeDeepLinkSource = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(AppEventConstants.AMPLITUDE_PAGE_VIEW, params);
    }

    /**
     * When triggerType is null the event is still logged, but with an empty property object.
     */
    public static void trackAmplitudeOneId(String eventName,String triggerType){
        JSONObject params = new JSONObject();
        try {
            if(triggerType!=null)
                params.put(AppEventConstants.kFFAmplitudeTrigger, triggerType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(eventName, params);
    }

    /**
     * Reads the trigger type and trigger content from static fields of FFMvpdAuthActivity, so
     * those fields must be set before this is called.
     */
    public static void trackAmplitudeAuthenticationEvent(String eventName,String provider){
        JSONObject params = new JSONObject();
        try{
            // org.json drops the key when the value is null, so a null trigger type leaves the
            // trigger property out instead of failing.
            params.put(AppEventConstants.kFFAmplitudeTrigger, FFMvpdAuthActivity.authTriggerType);
            // Trigger content is added only for the VOD, show-landing and movie-landing trigger
            // types. Other trigger types carry no content name.
            if(FFMvpdAuthActivity.authTriggerType!=null && (FFMvpdAuthActivity.authTriggerType.equalsIgnoreCase(AppEventConstants.kFFAuthTriggerTypeVOD)
                    || FFMvpdAuthActivity.authTriggerType.equalsIgnoreCase(AppEventConstants.kFFAuthTriggerTypeShowLanding)
                    || FFMvpdAuthActivity.authTriggerType.equalsIgnoreCase(AppEventConstants.kFFAuthTriggerTypeMovieLanding))){
                params.put(AppEventConstants.kFFAmplitudeTriggerContent, FFGlobalData.convertToCamelCase(FFMvpdAuthActivity.authTriggerContent));
            }
            // The auth-show event carries no MVPD. Every other auth event does, and falls back to
            // the stored provider name when the caller passes null or an empty string.
            if(!eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_AUTH_SHOW)){
                if(provider == null || provider.equalsIgnoreCase("")){
                    provider = MvpdAuthUtility.getProviderName();
                }
                params.put(AppEventConstants.kFFAmplitudeMVPD, FFGlobalData.convertToCamelCase(provider));
            }
            // HBA or Manual is reported only on the success event, based on the current HBA
            // status.
            if(eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_AUTH_SUCCESS)){
                params.put(AppEventConstants.kFFAmplitudeAuthMode, MvpdAuthUtility.isHba_status() == true ? "HBA" : "Manual" );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(eventName,params);
        // Runs after every authentication event, even when building the properties failed, so the
        // landing-trigger flag never outlives one event.
        FFGlobalData.get().setAuthTriggeredOnLanding(false);

    }

    /**
     * Returns without logging anything when viewName is null or empty.
     */
    public static void trackAmplitudePageView(String viewName, String content){
        if(viewName == null || viewName.equalsIgnoreCase("")) return;
        JSONObject params = new JSONObject();
        try{
            params.put(AppEventConstants.kFFAmplitudePage, viewName);
            if ((content != null) && (!content.equalsIgnoreCase(""))) {
                // The two time-zone names are sent exactly as given. Any other content is
                // camel-cased first, so "US/Eastern" stays "US/Eastern".
                if(!content.equalsIgnoreCase("US/Eastern") && !content.equalsIgnoreCase("US/Pacific"))
                    content = FFGlobalData.convertToCamelCase(content);
                params.put(AppEventConstants.kFFAmplitudeContent, content);
            }
            if(amplitudeDeepLinkSource != null && !amplitudeDeepLinkSource.isEmpty())
            {
                params.put(AppEventConstants.kFFAmplitudeSource, amplitudeDeepLinkSource);
            }
            amplitudeDeepLinkSource = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(AppEventConstants.AMPLITUDE_PAGE_VIEW, params);
    }

    /**
     * content must not be null, because its title and type are read directly. A null query is sent
     * as an empty string.
     */
    public static void trackAmplitudeSearchSelect(String query, FFStormIdeaContent content){
        JSONObject params = new JSONObject();
        try {
            params.put(AppEventConstants.kFFAmplitudeQuery, query == null ? "" : query);
            params.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.convertToCamelCase(content.getTitle()));
            // Show is the default page type. Movie, external and promo replace it, and any other
            // item type is reported as a show.
            String contentPageType = AppEventConstants.kFFPageShow;
            if(content.getItemType() == FFContentType.MOVIE)
                contentPageType = AppEventConstants.kFFPageMovie;
            else if(content.getItemType() == FFContentType.EXTERNAL)
                contentPageType = AppEventConstants.kFFPageExternal;
            else if(content.getItemType() == FFContentType.PROMO)
                contentPageType = AppEventConstants.kFFPagePromo;
            params.put(AppEventConstants.kFFAmplitudeContentType,contentPageType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(AppEventConstants.AMPLITUDE_SEARCH_SELECT, params);
    }

    /**
     * rowIndex and indexInRow are sent exactly as received, with no +1 shift, unlike the grid and
     * recommended events.
     */
    public static void trackAmplitudeRowButtonClick(String rowTitle, String rowContext, String contentType, int rowIndex, int indexInRow, String contentTitle){
        String eventName = AppEventConstants.AMPLITUDE_ROW_ITEM_SELECT;
        JSONObject parameters = new JSONObject();

        try {
            parameters.put(AppEventConstants.kFFRowTitle, FFGlobalData.convertToCamelCase(rowTitle));
            parameters.put(AppEventConstants.kFFRowContext, FFGlobalData.convertToCamelCase(rowContext));
            parameters.put(AppEventConstants.kFFAmplitudeContentType, contentType);
            parameters.put(AppEventConstants.kFFRowIndex, rowIndex);
            parameters.put(AppEventConstants.kFFItemIndex, indexInRow);
            parameters.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.convertToCamelCase(contentTitle));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(eventName, parameters);
    }

    /**
     * Does nothing for a null hero. Content title and type are added only when the hero has
     * content.
     */
    public static void trackAmplitudeHomeHeroSelect(FFStormIdeaHero baseHero){
        if (baseHero == null) { return; }
        String eventName = AppEventConstants.AMPLITUDE_HOME_HERO_SELECT;

        JSONObject parameters = new JSONObject();

        try {
            if(baseHero.getContent() != null){
                parameters.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.convertToCamelCase(baseHero.getContent().getTitle()));
                parameters.put(AppEventConstants.kFFAmplitudeContentType, FFGlobalData.convertToCamelCase(baseHero.getContent().getItemType().name()));
            }
            if(baseHero.getLinks() != null){
                // Reads element 0 of the links list, so a non-null list must also be non-empty.
                // The first link's title becomes the button text.
                parameters.put(AppEventConstants.kFFAmplitudeButtonText, FFGlobalData.convertToCamelCase(((FFStormIdeaLinks) baseHero.getLinks().get(0)).getTitle()));
            }
            // The tagline and hero id are always added, whether or not content or links are
            // present.
            parameters.put(AppEventConstants.kFFAmplitudeTagline, FFGlobalData.convertToCamelCase(baseHero.getTitle()));
            parameters.put(AppEventConstants.kFFAmplitudeHeroID, baseHero.getHeroId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(eventName, parameters);
    }

    /**
     * Returns without logging when the video is null or when NonstopManager is not connected.
     * Otherwise the work happens later, inside the callback for the purchase check.
     */
    public static void trackNonstopHeroCard(FFStormIdeaVideo video, String eventName, AdBreak adBreak, boolean isPreload) {
        if (video == null) { return; }
        if (!NonstopManager.INSTANCE.isConnected()) {
            return;
        }
        // The hero card event is only logged for a valid nonstop purchase; the ad break completion is tracked regardless
        NonstopManager.INSTANCE.isValidNonstopPurchase(video.getPartnerApiId()).subscribe(isPurchaseValid -> {
            if (isPurchaseValid){
                JSONObject parameters = new JSONObject();
                try{
                    FFContentType contentPageType = video.getItemType();
                    parameters.put(AppEventConstants.kFFAmplitudeContentType, FFGlobalData.convertToCamelCase(contentPageType.name()));
                    // Movies report their own title. Every other type reports the show title, and
                    // for episodes the episode title is added just below.
                    parameters.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.convertToCamelCase(contentPageType == FFContentType.MOVIE ? video.getTitle() : video.getShowTitle()));

                    if(contentPageType == FFContentType.EPISODE) {
                        parameters.put(AppEventConstants.kFFAmplitudeEpisodeNumber, FFUtil.formatEpisodeNumber(video.getSeasonNumber(), video.getEpisodeNumber()));
                        parameters.put(AppEventConstants.kFFAmplitudeEpisodeTitle, FFGlobalData.convertToCamelCase(video.getTitle()));
                    }
                    parameters.put(AppEventConstants.kFFAmplitudeGated, video.requiresSignIn);
                    // The partner API id is left out when it is null or empty, so the other
                    // properties are still logged.
                    if (video.getPartnerApiId() != null && !video.getPartnerApiId().isEmpty()) {
                        parameters.put(AppEventConstants.kFFAmplitudePartnerApiId, video.getPartnerApiId());
                    }
                }catch(JSONException e) {
                    e.printStackTrace();
                }
                logAmplitudeEvent(eventName, parameters);
            }
            // Because this check sits inside the callback, the ad-break-complete event is sent
            // only after the purchase check has answered.
            if(AppEventConstants.AMPLITUDE_NONSTOP_HERO_CARD_COMPLETE.equals(eventName)){
                trackAdBreakComplete(video, adBreak, isPreload);
            }
        });
    }

    /**
     * Does nothing when the video or the ad break is null. The complete, closed and clicked
     * methods below build the same base properties.
     */
    public static void trackAdBreakStart(FFStormIdeaVideo video, AdBreak adBreak, boolean isPreload) {
        if(video == null || adBreak == null) return;
        String eventName = AppEventConstants.AMPLITUDE_AD_BREAK_START;
        JSONObject parameters = new JSONObject();
        try {
            FFContentType contentPageType = video.getItemType();
            parameters.put(AppEventConstants.kFFAmplitudeContentType, FFGlobalData.convertToCamelCase(contentPageType.name()));
            parameters.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.convertToCamelCase(contentPageType == FFContentType.MOVIE ? video.getTitle() : video.getShowTitle()));
            if (contentPageType == FFContentType.EPISODE){
                parameters.put(AppEventConstants.kFFAmplitudeEpisodeNumber, FFUtil.formatEpisodeNumber(video.getSeasonNumber(), video.getEpisodeNumber()));
                parameters.put(AppEventConstants.kFFAmplitudeEpisodeTitle, FFGlobalData.convertToCamelCase(video.getTitle()));
            }
            parameters.put(AppEventConstants.kFFAmplitudeGated, video.requiresSignIn);
            // A preloaded video reports the resume mode. Otherwise the start mode is used.
            parameters.put(AppEventConstants.kFFAmplitudeMode, isPreload ? AppEventConstants.kFFAmplitudeResume : AppEventConstants.kFFAmplitudeStart);
            // Break index 0 is the preroll. Any other index, whatever its value, is reported as a
            // midroll.
            parameters.put(AppEventConstants.kFFAmplitudeAdBreakType, adBreak.getIndex() == 0 ? AppEventConstants.kFFAmplitudeAdPreroll : AppEventConstants.kFFAmplitudeAdMidroll);
            // Divides the duration by 1000 and rounds half up. For example, 30500 becomes 30.5,
            // which is sent as 31.
            parameters.put(AppEventConstants.kFFAmplitudeAdBreakDuration, Math.round(adBreak.getDuration() / 1000.0f));
            parameters.put(AppEventConstants.kFFAmplitudeAdBreakIndex, adBreak.getIndex());
            parameters.put(AppEventConstants.kFFAmplitudeViewingExperience, getViewingExperience());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(eventName, parameters);
    }
    /**
     * Same properties as trackAdBreakStart, plus the number of ads viewed.
     */
    public static void  trackAdBreakComplete(FFStormIdeaVideo video, AdBreak adBreak, boolean isPreload) {
        if (video == null || adBreak == null) return;

        String eventName = AppEventConstants.AMPLITUDE_AD_BREAK_COMPLETE;
        JSONObject parameters = new JSONObject();
        try {
            FFContentType contentPageType = video.getItemType();
            parameters.put(AppEventConstants.kFFAmplitudeContentType, FFGlobalData.convertToCamelCase(contentPageType.name()));
            parameters.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.convertToCamelCase(contentPageType == FFContentType.MOVIE ? video.getTitle() : video.getShowTitle()));
            if (contentPageType == FFContentType.EPISODE){
                parameters.put(AppEventConstants.kFFAmplitudeEpisodeNumber, FFUtil.formatEpisodeNumber(video.getSeasonNumber(), video.getEpisodeNumber()));
                parameters.put(AppEventConstants.kFFAmplitudeEpisodeTitle, FFGlobalData.convertToCamelCase(video.getTitle()));
            }
            parameters.put(AppEventConstants.kFFAmplitudeGated, video.requiresSignIn);
            parameters.put(AppEventConstants.kFFAmplitudeMode, isPreload ? AppEventConstants.kFFAmplitudeResume : AppEventConstants.kFFAmplitudeStart);
            parameters.put(AppEventConstants.kFFAmplitudeAdBreakType, adBreak.getIndex() == 0 ? AppEventConstants.kFFAmplitudeAdPreroll : AppEventConstants.kFFAmplitudeAdMidroll);
            parameters.put(AppEventConstants.kFFAmplitudeAdBreakDuration, Math.round(adBreak.getDuration() / 1000.0f));
            parameters.put(AppEventConstants.kFFAmplitudeAdBreakIndex, adBreak.getIndex());
            // Ads viewed is the number of ad groups in the break. When the group list is null it
            // falls back to 1.
            parameters.put(AppEventConstants.kFFAmplitudeAdsViewed, adBreak.getAdGroups() != null ? adBreak.getAdGroups().size() : 1);
            parameters.put(AppEventConstants.kFFAmplitudeViewingExperience, getViewingExperience());

        } catch(JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(eventName, parameters);
    }

    /**
     * Does nothing unless the video, ad break and ad info are all non-null. It adds the closed
     * ad's id, duration and position to the break properties.
     */
    public static void  trackAdClosed(FFStormIdeaVideo video, AdBreak adBreak, AdInfo adInfo, boolean isPreload) {
        if (video == null || adInfo == null || adBreak == null) return;

        String eventName = AppEventConstants.AMPLITUDE_AD_CLOSED;
        JSONObject parameters = new JSONObject();
        try {
            FFContentType contentPageType = video.getItemType();
            parameters.put(AppEventConstants.kFFAmplitudeContentType, FFGlobalData.convertToCamelCase(contentPageType.name()));
            parameters.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.convertToCamelCase(contentPageType == FFContentType.MOVIE ? video.getTitle() : video.getShowTitle()));
            if (contentPageType == FFContentType.EPISODE){
                parameters.put(AppEventConstants.kFFAmplitudeEpisodeNumber, FFUtil.formatEpisodeNumber(video.getSeasonNumber(), video.getEpisodeNumber()));
                parameters.put(AppEventConstants.kFFAmplitudeEpisodeTitle, FFGlobalData.convertToCamelCase(video.getTitle()));
            }
            parameters.put(AppEventConstants.kFFAmplitudeGated, video.requiresSignIn);
            parameters.put(AppEventConstants.kFFAmplitudeMode, isPreload ? AppEventConstants.kFFAmplitudeResume : AppEventConstants.kFFAmplitudeStart);
            parameters.put(AppEventConstants.kFFAmplitudeAdBreakType, adBreak.getIndex() == 0 ? AppEventConstants.kFFAmplitudeAdPreroll : AppEventConstants.kFFAmplitudeAdMidroll);
            parameters.put(AppEventConstants.kFFAmplitudeAdBreakDuration, Math.round(adBreak.getDuration() / 1000.0f));
            parameters.put(AppEventConstants.kFFAmplitudeAdBreakIndex, adBreak.getIndex());
            // The ad's index minus one is sent as both the ads-viewed count and the ad index.
            // Index 3 sends 2 for both.
            parameters.put(AppEventConstants.kFFAmplitudeAdsViewed, adInfo.getIndex()-1);
            parameters.put(AppEventConstants.kFFAmplitudeAdId, adInfo.getAd().getId());
            // The same divide-by-1000 and round rule as the break duration. 15400 becomes 15.
            parameters.put(AppEventConstants.kFFAmplitudeAdDuration, Math.round(adInfo.getAd().getDuration() / 1000.0f));
            parameters.put(AppEventConstants.kFFAmplitudeAdIndex, adInfo.getIndex()-1);
            parameters.put(AppEventConstants.kFFAmplitudeViewingExperience, getViewingExperience());

        } catch(JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(eventName, parameters);
    }

    /**
     * Like trackAdClosed, but without the ads-viewed property. The ad index is again the ad's
     * index minus one.
     */
    public static void trackAdClicked(FFStormIdeaVideo video, AdBreak adBreak, AdInfo adInfo, boolean isPreload){
        if (video == null || adInfo == null || adBreak == null) return;

        String eventName = AppEventConstants.AMPLITUDE_AD_CLICK;
        JSONObject parameters = new JSONObject();
        try {
            FFContentType contentPageType = video.getItemType();
            parameters.put(AppEventConstants.kFFAmplitudeContentType, FFGlobalData.convertToCamelCase(contentPageType.name()));
            parameters.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.convertToCamelCase(contentPageType == FFContentType.MOVIE ? video.getTitle() : video.getShowTitle()));
            if (contentPageType == FFContentType.EPISODE){
                parameters.put(AppEventConstants.kFFAmplitudeEpisodeNumber, FFUtil.formatEpisodeNumber(video.getSeasonNumber(), video.getEpisodeNumber()));
                parameters.put(AppEventConstants.kFFAmplitudeEpisodeTitle, FFGlobalData.convertToCamelCase(video.getTitle()));
            }
            parameters.put(AppEventConstants.kFFAmplitudeGated, video.requiresSignIn);
            parameters.put(AppEventConstants.kFFAmplitudeMode, isPreload ? AppEventConstants.kFFAmplitudeResume : AppEventConstants.kFFAmplitudeStart);
            parameters.put(AppEventConstants.kFFAmplitudeAdBreakType, adBreak.getIndex() == 0 ? AppEventConstants.kFFAmplitudeAdPreroll : AppEventConstants.kFFAmplitudeAdMidroll);
            parameters.put(AppEventConstants.kFFAmplitudeAdBreakDuration, Math.round(adBreak.getDuration() / 1000.0f));
            parameters.put(AppEventConstants.kFFAmplitudeAdBreakIndex, adBreak.getIndex());
            parameters.put(AppEventConstants.kFFAmplitudeAdId, adInfo.getAd().getId());
            parameters.put(AppEventConstants.kFFAmplitudeAdDuration, Math.round(adInfo.getAd().getDuration() / 1000.0f));
            parameters.put(AppEventConstants.kFFAmplitudeAdIndex, adInfo.getIndex()-1);
            parameters.put(AppEventConstants.kFFAmplitudeViewingExperience, getViewingExperience());

        } catch(JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(eventName, parameters);
    }

    /**
     * The caller supplies the event name. The "from" properties describe the video that just
     * played, and the plain keys describe the up-next video.
     */
    public static void trackEndSlate(String eventName, FFStormIdeaVideo preloadVideo, FFStormIdeaVideo upNextVideo){
        if (preloadVideo == null || upNextVideo == null) { return; }
        JSONObject parameters = new JSONObject();

        try{
            parameters.put(AppEventConstants.kFFAmplitudeFromContent, getVideoTitle(preloadVideo));
            parameters.put(AppEventConstants.kFFAmplitudeFromContentType, getVideoContentType(preloadVideo));
            if(preloadVideo.getItemType() == FFContentType.EPISODE) {
                parameters.put(AppEventConstants.kFFAmplitudeFromEpisodeNumber, FFUtil.formatEpisodeNumber(preloadVideo.getSeasonNumber(), preloadVideo.getEpisodeNumber()));
                parameters.put(AppEventConstants.kFFAmplitudeFromEpisodeTitle, FFGlobalData.convertToCamelCase(preloadVideo.getTitle()));
            } else if (preloadVideo.getItemType() == FFContentType.SHORTFORM){
                // The clip id is the partner API id, or the show id when the partner API id is
                // empty. getPartnerApiId must not return null here.
                parameters.put(AppEventConstants.kFFAmplitudeFromClipId, preloadVideo.getPartnerApiId().equalsIgnoreCase("") ? preloadVideo.getShowMsId() : preloadVideo.getPartnerApiId());
                // The clip title is sent without camel-casing, unlike episode titles.
                parameters.put(AppEventConstants.kFFAmplitudeFromClipTitle, preloadVideo.getTitle());
            }
            parameters.put(AppEventConstants.kFFAmplitudeContent, getVideoTitle(upNextVideo));
            parameters.put(AppEventConstants.kFFAmplitudeContentType, getVideoContentType(upNextVideo));
            // Called once per event, so the experience reflects the Nonstop state at the moment
            // the end slate is logged.
            parameters.put(AppEventConstants.kFFAmplitudeViewingExperience, getViewingExperience());

            if (upNextVideo.getItemType() == FFContentType.EPISODE){
                parameters.put(AppEventConstants.kFFAmplitudeEpisodeNumber, FFUtil.formatEpisodeNumber(upNextVideo.getSeasonNumber(), upNextVideo.getEpisodeNumber()));
                parameters.put(AppEventConstants.kFFAmplitudeEpisodeTitle, FFGlobalData.convertToCamelCase(upNextVideo.getTitle()));
            } else if (upNextVideo.getItemType() == FFContentType.SHORTFORM){
                parameters.put(AppEventConstants.kFFAmplitudeClipID, upNextVideo.getPartnerApiId().equalsIgnoreCase("") ? upNextVideo.getShowMsId() : upNextVideo.getPartnerApiId());
                parameters.put(AppEventConstants.kFFAmplitudeClipTitle, upNextVideo.getTitle());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(eventName, parameters);
    }

    /**
     * Titles are sent without camel-casing here. The content type is only ever movie or show.
     */
    public static void trackRecommendedItemSelect(FFStormIdeaContent fromContent, FFStormIdeaContent upNext, int index) {
        if (fromContent == null || upNext == null) return;
        String eventName = AppEventConstants.AMPLITUDE_RECOMMENDED_SELECT;
        JSONObject parameters = new JSONObject();

        try {
            parameters.put(AppEventConstants.kFFAmplitudeFromContent, fromContent.getTitle());
            parameters.put(AppEventConstants.kFFAmplitudeFromContentType, fromContent.getItemType() == FFContentType.MOVIE ? AppEventConstants.kFFPageMovie :  AppEventConstants.kFFPageShow );

            parameters.put(AppEventConstants.kFFAmplitudeContent, upNext.getTitle());
            parameters.put(AppEventConstants.kFFAmplitudeContentType, upNext.getItemType() == FFContentType.MOVIE ? AppEventConstants.kFFPageMovie :  AppEventConstants.kFFPageShow );

            // The zero-based index is shifted to one-based, so the first item (index 0) is sent as
            // 1.
            parameters.put(AppEventConstants.kFFItemIndex, index + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(eventName, parameters);

    }

    public static void trackGridItemSelect(FFStormIdeaContent baseContent, int index) {
        if (baseContent == null) { return; }

        String eventName = AppEventConstants.AMPLITUDE_GRID_ITEM_SELECT;
        JSONObject parameters = new JSONObject();

        try {
            // Any type other than movie is grouped under the Shows grid.
            parameters.put(AppEventConstants.kFFGridContext, baseContent.getItemType() == FFContentType.MOVIE ? "Movies" : "Shows");
            parameters.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.convertToCamelCase(baseContent.getTitle()));
            parameters.put(AppEventConstants.kFFAmplitudeContentType, baseContent.getItemType() == FFContentType.MOVIE ? AppEventConstants.kFFPageMovie :  AppEventConstants.kFFPageShow );
            // The grid index is one-based, like the recommended index: 4 is sent as 5.
            parameters.put(AppEventConstants.kFFGridIndex, index + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(eventName, parameters);
    }

    public static void trackPushNotification(String eventName, String type){
        // Logs only when eventName is non-null and non-empty. The second null test inside the
        // condition is never true at that point.
        if(eventName != null && (eventName == null || !eventName.isEmpty())) {
            JSONObject params = new JSONObject();
            try {
                // With no type given, the reminder trigger is reported.
                if (type == null || type.isEmpty()) {
                    type = AppEventConstants.kFFOneIdTriggerTypeReminder;
                }
                params.put(AppEventConstants.kFFAmplitudeTrigger, type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logAmplitudeEvent(eventName, params);
        }
    }

    public static void trackOrientationChange(String orientation, String triggerType){
        JSONObject params = new JSONObject();
        try {
            // Missing values fall back to portrait orientation and a manual trigger, so both
            // properties are always present.
            if (orientation == null || orientation.isEmpty()) {
                orientation = AppEventConstants.kFFAmplitudePortrait;
            }
            params.put(AppEventConstants.kFFAmplitudeToOrientation, orientation);
            if(triggerType == null || triggerType.isEmpty()){
                triggerType = AppEventConstants.kFFAmplitudeManual;
            }
            params.put(AppEventConstants.kFFAmplitudeTrigger, triggerType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent(AppEventConstants.AMPLITUDE_VIDEO_ORIENTATION_CHANGED,params);
    }

    /**
     * Sets the client and client-type user properties. logAmplitudeEvent calls this before every
     * event.
     */
    private static void setClient() {
        Identify identify = new Identify().set(AppEventConstants.AMPLITUDE_CLIENT,client)
                .set(AppEventConstants.AMPLITUDE_CLIENT_TYPE,client_type);
        Amplitude.getInstance().identify(identify);
    }

    /**
     * The first argument is the property name. A null or empty value, or the literal string "null"
     * in any letter case, unsets that property instead of setting it.
     */
    public static void setStringUserProperty(String userPropertyValue, String propertyValue){
        if(propertyValue == null || propertyValue.isEmpty() || propertyValue.equalsIgnoreCase("null") ){
            Identify identify = new Identify().unset(userPropertyValue);
            Amplitude.getInstance().identify(identify);
        } else {
            Identify identify = new Identify().set(userPropertyValue, propertyValue);
            Amplitude.getInstance().identify(identify);
        }

    }

    /**
     * Episodes report the show title and movies their own title. Shortform reports the section
     * title without camel-casing, and any other type falls back to the camel-cased title.
     */
    private static String getVideoTitle(FFStormIdeaVideo video){
        if(video.getItemType() == FFContentType.EPISODE) {
            return FFGlobalData.convertToCamelCase(video.getShowTitle());
        } else if(video.getItemType() == FFContentType.MOVIE) {
            return FFGlobalData.convertToCamelCase(video.getTitle());
        } else if(video.getItemType() == FFContentType.SHORTFORM) {
            return video.getSectionTitle();
        } else {
            return FFGlobalData.convertToCamelCase(video.getTitle());
        }
    }

    /**
     * A null video or an unmatched type falls back to the episode type.
     */
    private static String getVideoContentType(FFStormIdeaVideo video){
        if(video != null){
            if(video.getItemType() == FFContentType.EPISODE) {
                return AppEventConstants.kFFAmplitudeEpisode;
            } else if(video.getItemType() == FFContentType.MOVIE) {
                return AppEventConstants.kFFPageMovie;
            } else if(video.getItemType() == FFContentType.SHORTFORM) {
                // Shortform with an empty partner API id is a show-id clip. Otherwise it is a VPPO
                // clip.
                return video.getPartnerApiId().equalsIgnoreCase("") ? AppEventConstants.kFFAmplitudeShowMSClip : AppEventConstants.kFFAmplitudeVPPOClip;
            }
        }
        return AppEventConstants.kFFAmplitudeEpisode;
    }
    /**
     * Connected to Nonstop and watching Nonstop gives nonstop. Connected but not watching gives
     * watch-and-earn. Not connected gives standard.
     */
    public static String getViewingExperience(){
        if(NonstopManager.INSTANCE != null && NonstopManager.INSTANCE.isConnected() && _isWatchingNonstop){
            return AppEventConstants.AMPLITUDE_NONSTOP;
        }else if(NonstopManager.INSTANCE != null && NonstopManager.INSTANCE.isConnected() && !_isWatchingNonstop){
            return AppEventConstants.AMPLITUDE_WATCH_AND_EARN;
        }
        return AppEventConstants.AMPLITUDE_STANDARD;
    }

    /**
     * Public entry point for every event in this class. The properties are also written to the
     * debug log under the AMPLITUDE tag.
     */
    public static void logAmplitudeEvent(String eventName, JSONObject parameters){
        setClient();
        Amplitude.getInstance().logEvent(eventName, parameters);
        ABCFamilyLog.d("AMPLITUDE","Amplitude: "+eventName + " PROP:"+parameters);

    }
}
