/*
 * Maps an incoming deep link URI to one of the integer link types by testing the whole link string
 * against string resources in a fixed order, then opens the matching screen with an explicit
 * intent. handleDeeplinksAndDynamicLinks stores the parsed link in FFGlobalData, dispatches it,
 * records telemetry and Amplitude user properties, and then clears the stored link. The public
 * handle...Home and ...UntilUserUpdatedSuccessful methods re-read whatever link FFGlobalData holds
 * when they are called. They act only on the link types they accept, and when authentication is
 * required only if the caller reports it, and they clear the link once they have acted.
 * presentNonstopHome also clears it. A separate path restarts playback from the values the cast
 * manager cached after a Chromecast session ends.
 */
package com.go.freeform.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.view.webview.WebViewActivity;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventApp;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.nonstop.NonstopHome;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.BaseMenuActivity;
import com.go.freeform.ui.landing.LandingActivity;
import com.go.freeform.ui.oneID.NonstopOnboardingActivity;
import com.go.freeform.ui.player.FFLivePlayerActivity;
import com.go.freeform.ui.player.FFPlayerActivity;
import com.go.freeform.ui.schedule.ScheduleActivity;
import com.evdarix.api.NonstopHomeAction;
import com.evdarix.api.NonstopHomeActionType;
import com.evdarix.api.NonstopHomeTab;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * All members are static, so the only state shared between calls is held in FFGlobalData,
 * TrackingManager.amplitudeDeepLinkSource and the cast manager.
 */
public class DeepLinkUtility {

    /**
     * Link type codes returned by getDeepLinkTypeFromData and matched in the dispatch switch; each
     * value from 0 to 21 is distinct. Zero is both the home match and the result for a null or
     * unmatched link.
     */
    public static final int HOME_PAGE_DEEP_LINK_TYPE = 0;
    public static final int ONBOARDING_PAGE_DEEP_LINK_TYPE = 1;
    public static final int ONBOARDING_MISSING_OUT_PAGE_DEEP_LINK_TYPE = 2;
    public static final int ONBOARDING_TV_PROVIDER_PAGE_DEEP_LINK_TYPE = 3;
    public static final int SCHEDULE_PAGE_DEEP_LINK_TYPE = 4;
    public static final int LIVE_PAGE_DEEP_LINK_TYPE = 5;
    public static final int LIVE_EAST_PAGE_DEEP_LINK_TYPE = 6;
    public static final int LIVE_WEST_PAGE_DEEP_LINK_TYPE = 7;
    public static final int GRID_SHOWS_COLLECTION_PAGE_DEEP_LINK_TYPE = 8;
    public static final int GRID_MOVIES_COLLECTION_PAGE_DEEP_LINK_TYPE = 9;
    public static final int SECTIONS_PAGE_DEEP_LINK_TYPE = 10;
    public static final int SHOW_DETAIL_DEEP_LINK_TYPE = 11;
    public static final int MOVIE_DEEP_LINK_TYPE = 12;
    public static final int EPISODE_DEEP_LINK_TYPE = 13;
    public static final int CLIPS_PAGE_DEEP_LINK_TYPE = 14;
    public static final int URL_CONTENT_LINK_TYPE = 15;
    public static final int SIGN_UP_DEEP_LINK_TYPE = 16;
    public static final int SIGN_IN_DEEP_LINK_TYPE = 17;
    public static final int NONSTOP_DEEP_LINK_TYPE = 18;
    public static final int NONSTOP_REDEEM_DEEP_LINK_TYPE = 19;
    public static final int NONSTOP_PROMO_DEEP_LINK_TYPE = 20;
    public static final int SEASONS_DEEP_LINK_TYPE = 21;

    /**
     * Request code for the web view fallback; the calling activity receives it in onActivityResult
     * when WebViewActivity finishes.
     */
    public static final int EXTERNAL_CONTENT_REQUEST_CODE = 3;

    /**
     * Runs contains() on the full link string, so a resource value may match in the scheme, host,
     * path or query. The first branch that matches wins, which makes the order of the checks part
     * of the contract. For example, a link holding both the show detail and the episodes strings
     * resolves to EPISODE, not SHOW_DETAIL.
     */
    public static int getDeepLinkTypeFromData(Uri data) {
        int deeplinkType = HOME_PAGE_DEEP_LINK_TYPE;

        // A null link is treated as home, which the dispatcher handles in its default branch.
        if (data == null) {
            return deeplinkType;
        }

        // Instantiate our object for Uri content
        String linkReceived = data.toString();

        //Return the type of deeplink URL
        if (linkReceived != null) {
            // Home is tested first, so any link containing the home string is HOME even if it also
            // contains a more specific string.
            if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_home))) {
                deeplinkType = HOME_PAGE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_onboarding)) && linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_onboarding_missing_out))) {
                deeplinkType = ONBOARDING_MISSING_OUT_PAGE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_onboarding)) && linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_onboarding_tv_provider))) {
                deeplinkType = ONBOARDING_TV_PROVIDER_PAGE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_onboarding))) {
                deeplinkType = ONBOARDING_PAGE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_live_east))) {
                deeplinkType = LIVE_EAST_PAGE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_live_west))) {
                deeplinkType = LIVE_WEST_PAGE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_live))) {
                deeplinkType = LIVE_PAGE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_schedule))) {
                deeplinkType = SCHEDULE_PAGE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_all_shows))) {
                deeplinkType = GRID_SHOWS_COLLECTION_PAGE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_all_movies))) {
                deeplinkType = GRID_MOVIES_COLLECTION_PAGE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_sections))) {
                deeplinkType = SECTIONS_PAGE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_shows_detail)) && linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_episodes))) {
                deeplinkType = EPISODE_DEEP_LINK_TYPE;
            }else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_shows_detail)) && linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_seasons))) {
                deeplinkType = SEASONS_DEEP_LINK_TYPE;
            }else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_shows_detail))) {
                deeplinkType = SHOW_DETAIL_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_movies))) {
                deeplinkType = MOVIE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_clips))) {
                deeplinkType = CLIPS_PAGE_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_signin))) {
                deeplinkType = SIGN_IN_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_signup))) {
                deeplinkType = SIGN_UP_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_redeem))) {
                deeplinkType = NONSTOP_REDEEM_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_promo))) {
                deeplinkType = NONSTOP_PROMO_DEEP_LINK_TYPE;
            } else if (linkReceived.contains(Resource.string(R.string.abcf_deep_linking_host_nonstop))) {
                deeplinkType = NONSTOP_DEEP_LINK_TYPE;
            }
        }

        return deeplinkType;
    }

    /**
     * Returns "" for a null link. Otherwise it returns the last path segment, which excludes the
     * query: a path ending in /shows/abc?x=1 gives "abc". Android returns null when the path has
     * no segments, so callers may receive null here.
     */
    public static String getIdFromLink(Uri data){
        String id = "";

        // Instantiate our object for Uri content
        if(data != null){
            // Save the last path in path segments string array
            id = data.getLastPathSegment();
        }

        return id;
    }


    /**
     * For each query parameter whose name contains "utm", two user properties are written. The
     * first is "initial_" plus the name, set only once per user. The second uses the plain name
     * and is overwritten with the latest value. For example, ?utm_source=mail sets
     * initial_utm_source once and sets utm_source every time. The Identify is sent even when no
     * such parameter exists. data must not be null.
     */
    public static void amplitudeTrackDeeplinkData(Uri data){

        Identify identify = new Identify();
        // Parameters that do not contain "utm" in their names are ignored.
        Set<String> values = data.getQueryParameterNames();

        if(values != null){
            for(String key: values){
                if(key.contains("utm")){
                    identify.setOnce("initial_" + key, data.getQueryParameter(key));
                    identify.set(key, data.getQueryParameter(key));
                }
            }
        }

        Amplitude.getInstance().identify(identify);
        Log.d("AMPLITUDE", "Setting Deeplink User Props: " + identify.toString());

    }

    /**
     * Returns before storing anything when activity is null. Otherwise every link, matched or not,
     * is stored, dispatched, tracked and then cleared, in that order.
     */
    public static void handleDeeplinksAndDynamicLinks(final Activity activity, String deepLink, boolean openWebviewFallback) {
        if (activity == null) {
            return;
        }

        // The link is percent-decoded before parsing, so the contains() checks see plain
        // characters; for example, %2Fshows%2F becomes /shows/.
        Uri data = Uri.parse(Uri.decode(deepLink));
        // Stored globally so the screens opened below can read it during dispatch; it is cleared
        // at the end of this method.
        FFGlobalData.get().setDeeplinkData(data);

        // Set before dispatch because presentVideoOnDemand reads amplitudeDeepLinkSource into its
        // intent.
        TrackingManager.amplitudeDeepLinkSource = FFGlobalData.get().getFirebaseDeeplink();
        // Only these link types are routed here. HOME and SEASONS have no case of their own and
        // fall to default.
        int deeplinkType = getDeepLinkTypeFromData(data);
        switch (deeplinkType) {
            case ONBOARDING_PAGE_DEEP_LINK_TYPE:
            case ONBOARDING_MISSING_OUT_PAGE_DEEP_LINK_TYPE:
            case ONBOARDING_TV_PROVIDER_PAGE_DEEP_LINK_TYPE:
                presentOnboarding(activity, deeplinkType);
                break;
            case LIVE_WEST_PAGE_DEEP_LINK_TYPE:
            case LIVE_EAST_PAGE_DEEP_LINK_TYPE:
                presentLiveTV(activity, deeplinkType);
                break;
            case LIVE_PAGE_DEEP_LINK_TYPE:
                presentLiveLanding(activity);
                break;
            case SCHEDULE_PAGE_DEEP_LINK_TYPE:
                presentSchedule(activity);
                break;
            case GRID_SHOWS_COLLECTION_PAGE_DEEP_LINK_TYPE:
            case GRID_MOVIES_COLLECTION_PAGE_DEEP_LINK_TYPE:
                presentGridLanding(activity, deeplinkType);
                break;
            case SHOW_DETAIL_DEEP_LINK_TYPE:
            case SECTIONS_PAGE_DEEP_LINK_TYPE:
            case MOVIE_DEEP_LINK_TYPE:
                // Landing type codes shared with presentLanding: 1 is show detail, 0 is movie and
                // adds the play flag, and 3 is sections and uses the id as its title.
                int landingType = 1; //Default landing screen is shows detail
                if (deeplinkType == MOVIE_DEEP_LINK_TYPE) {
                    landingType = 0;
                } else if (deeplinkType == SECTIONS_PAGE_DEEP_LINK_TYPE) {
                    landingType = 3;
                }
                presentLanding(activity, getIdFromLink(data), landingType);
                break;
            case EPISODE_DEEP_LINK_TYPE:
            case CLIPS_PAGE_DEEP_LINK_TYPE:
                // Clips open as short form and episodes as long form, both in the on-demand
                // player.
                presentVideo(activity, getIdFromLink(data), deeplinkType == CLIPS_PAGE_DEEP_LINK_TYPE);
                break;
            case SIGN_UP_DEEP_LINK_TYPE:
                // Sign up and sign in launch straight away here, without the Nonstop connection
                // check that handleSignUpOrSignInDeeplinkHome applies.
                FFGlobalData.get().getOneIdSession().launchRegistration();
                break;
            case SIGN_IN_DEEP_LINK_TYPE:
                FFGlobalData.get().getOneIdSession().launchLogin();
                break;
            case NONSTOP_REDEEM_DEEP_LINK_TYPE:
            case NONSTOP_PROMO_DEEP_LINK_TYPE:
            case NONSTOP_DEEP_LINK_TYPE:
                // Passes the decoded link string, from which presentNonstopHome cuts a promo id.
                presentNonstopHome(activity, deeplinkType, data.toString());
                break;
            // HOME, SEASONS and unmatched links land here. With the fallback flag they open the
            // original undecoded string in the web view; without it nothing is opened, but
            // tracking and the reset below still run.
            default:
                if (openWebviewFallback) {
                    //This deeplink is not supported, send to webview
                    presentWebviewContent(activity, deepLink);
                }
                break;
        }

        // Telemetry and Amplitude run for every link type, including those where nothing was
        // opened.
        TelemetryManager.getInstance().addToQueue(new EventApp("app_deep_link"));

        //amplitude tracking
        amplitudeTrackDeeplinkData(data);

        //Reset deeplink data from global data
        FFGlobalData.get().resetDeeplinkData();
    }

    /**
     * The web view gets the raw link as its url, is told not to offer an external browser, and is
     * started for a result with EXTERNAL_CONTENT_REQUEST_CODE.
     */
    private static void presentWebviewContent(Activity activity, String deepLink){

        Intent webViewIntent = new Intent(activity, WebViewActivity.class);
        webViewIntent.putExtra("url", deepLink);
        webViewIntent.putExtra("ALLOWS_OPENING_ON_EXTERNAL_BROWSER", false);
        activity.startActivityForResult(webViewIntent, EXTERNAL_CONTENT_REQUEST_CODE);
    }

    /**
     * Builds the landing intent from the id cut out of the link and a landing type code of 0, 1 or
     * 3.
     */
    private static void presentLanding(Activity activity, String id, int landingType){

        Intent detailIntent = new Intent(activity, LandingActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing LandingActivity in the task: activities
        // above it are finished and it receives the intent through onNewIntent instead of a new
        // instance being created.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        detailIntent.putExtra("deep_link", true);

        detailIntent.putExtra("partner_api_id", id);
        detailIntent.putExtra("landing_item_type", landingType);
        detailIntent.putExtra("INIT_TYPE", "deeplink");
        // Type 0, a movie, also asks the landing screen to start playback.
        if (landingType == 0) {
            detailIntent.putExtra("play_video_deeplink", true);
        }
        // Type 3, sections, has no separate title, so the id taken from the link is used as both
        // title and url name.
        if (landingType == 3) {
            detailIntent.putExtra("landing_title", id);
            detailIntent.putExtra("url_name", id);
        }

        activity.startActivity(detailIntent);
    }

    /**
     * Opens the live player. The west link type maps to US/Pacific and every other type, including
     * east, to US/Eastern.
     */
    private static void presentLiveTV(Activity activity, int deepLinkType){
        AnalyticsManager.trackAppLaunchDeeplink();

        Intent intent = new Intent(activity, FFLivePlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("LIVE_TIME_ZONE", (deepLinkType == LIVE_WEST_PAGE_DEEP_LINK_TYPE)?"US/Pacific":"US/Eastern");
        intent.putExtra("INIT_TYPE", "deeplink");
        intent.putExtra("firebase_deep_link", FFGlobalData.get().getFirebaseDeeplink());
        activity.startActivity(intent);
    }

    /**
     * Opens the live landing as landing type 4 under the live menu title. No clear-top flags are
     * set, so a new LandingActivity is stacked.
     */
    private static void presentLiveLanding(Activity activity){
        AnalyticsManager.trackAppLaunchDeeplink();

        Intent detailIntent = new Intent(activity, LandingActivity.class);
        detailIntent.putExtra("landing_item_type", 4);
        detailIntent.putExtra("landing_title", activity.getString(R.string.live_menu_item));
        activity.startActivity(detailIntent);
    }

    /**
     * Long- and short-form videos differ only in IS_SHORTFORM; IS_MOVIE is false on every call
     * made through this path. The site section string depends on whether the device is a tablet.
     */
    private static void presentVideoOnDemand(Activity activity, String videoId, boolean isShortForm){

        Intent videoIntent = new Intent(activity, FFPlayerActivity.class);
        videoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        videoIntent.putExtra("SITE_SECTION_ID", "");
        videoIntent.putExtra("SITE_SECTION", activity.getString(Display.isTablet() ? R.string.site_section_show_page_tablet : R.string.site_section_show_page_phone));
        videoIntent.putExtra("VIDEO", videoId);
        videoIntent.putExtra("IS_MOVIE", false);
        videoIntent.putExtra("IS_SHORTFORM", isShortForm);
        videoIntent.putExtra("INIT_TYPE", "deeplink");
        // Reads the source assigned in handleDeeplinksAndDynamicLinks from
        // FFGlobalData.getFirebaseDeeplink, the same value the live player intent reads directly.
        videoIntent.putExtra("firebase_deep_link", TrackingManager.amplitudeDeepLinkSource);

        activity.startActivity(videoIntent);
    }

    /**
     * A null id, which getIdFromLink returns for a link with no path segments, shows a "video not
     * found" toast instead of opening the player.
     */
    private static void presentVideo(final Activity activity, String videoId, boolean isShortForm){

        if(videoId != null){
            presentVideoOnDemand(activity, videoId, isShortForm);
        } else{
            // runOnUiThread posts the toast when called off the main thread, or runs it at once
            // when already on it.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(activity, activity.getString(R.string.video_not_found), Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * Passes the onboarding link type through so NonstopOnboardingActivity can tell which of the
     * three onboarding pages was requested.
     */
    private static void presentOnboarding(Activity activity, int deepLinkType){
        Intent onboardingIntent = new Intent(activity, NonstopOnboardingActivity.class);
        onboardingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        onboardingIntent.putExtra(NonstopOnboardingActivity.ONBOARDING_DEEPLINK_TYPE, deepLinkType);

        activity.startActivity(onboardingIntent);
    }

    /**
     * Callback with a single method for handing content to an external browser.
     */
    public interface onPlayStoreUrl {
        void openOnExternalBrowser();
    }

    /**
     * Opens the schedule with the schedule deep link flag set, reusing an existing
     * ScheduleActivity through clear-top and single-top.
     */
    private static void presentSchedule(Activity activity){
        Intent scheduleIntent = new Intent(activity, ScheduleActivity.class);
        scheduleIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        scheduleIntent.putExtra(BaseMenuActivity.SCHEDULE_DEEPLINK, true);

        activity.startActivity(scheduleIntent);
    }

    /**
     * Both collections open as landing type 2. The shows type selects the shows endpoint and
     * title, and any other value selects movies.
     */
    private static void presentGridLanding(Activity activity, int deeplinktype){
        Intent detailIntent = new Intent(activity, LandingActivity.class);
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        detailIntent.putExtra("landing_item_type", 2);

        if(deeplinktype == GRID_SHOWS_COLLECTION_PAGE_DEEP_LINK_TYPE)
        {
            detailIntent.putExtra("landing_endpoint", "/programming/shows");
            detailIntent.putExtra("landing_title",  activity.getString(R.string.shows_collection_title));
        }else {
            detailIntent.putExtra("landing_endpoint", "/programming/movies");
            detailIntent.putExtra("landing_title",  activity.getString(R.string.movies_collection_title));
        }

        activity.startActivity(detailIntent);
    }

    /**
     * If NonstopManager exists and is connected, the Nonstop home opens on the EARN tab, with an
     * action chosen by link type. Otherwise the user is sent to onboarding. In both branches the
     * stored link is cleared.
     */
    private static void presentNonstopHome(Activity activity, int deepLinkType, String deepLinkUrlString) {
        if (null == activity)
            return;

        if (null != NonstopManager.INSTANCE && NonstopManager.INSTANCE.isConnected()) {
            if (deepLinkType == NONSTOP_REDEEM_DEEP_LINK_TYPE) {
                // Redeem opens the code redemption action without a payload.
                NonstopHomeAction nonstopHomeAction = new NonstopHomeAction(NonstopHomeActionType.REDEEM_CODE, null);
                NonstopManager.INSTANCE.presentNonstopHome(NonstopHomeTab.EARN, new NonstopHome(), nonstopHomeAction);
            } else if (deepLinkType == NONSTOP_PROMO_DEEP_LINK_TYPE && !deepLinkUrlString.isEmpty()) {
                // The promo id lies between the last '/' and the first '?', or the end of the
                // string when there is no '?'. For example, with …/promo/ABC?x=1 the id is ABC. A
                // link ending in '/' gives an empty id, and the home opens without an action.
                int from = deepLinkUrlString.lastIndexOf('/');
                int to = deepLinkUrlString.contains("?") ? deepLinkUrlString.indexOf('?') : deepLinkUrlString.length();
                String promoId = deepLinkUrlString.substring(from + 1, to);
                if (!promoId.isEmpty()) {
                    // If building or presenting the promo action throws, the same home is
                    // presented with no action.
                    try {
                        NonstopHomeAction nonstopHomeAction = new NonstopHomeAction(NonstopHomeActionType.OPEN_PROMO, promoId);
                        NonstopManager.INSTANCE.presentNonstopHome(NonstopHomeTab.EARN, new NonstopHome(), nonstopHomeAction);
                    } catch (Exception e) {
                        NonstopManager.INSTANCE.presentNonstopHome(NonstopHomeTab.EARN, new NonstopHome(), null);
                    }
                } else {
                    NonstopManager.INSTANCE.presentNonstopHome(NonstopHomeTab.EARN, new NonstopHome(), null);
                }
            } else if (deepLinkType == NONSTOP_DEEP_LINK_TYPE) {
                // The general Nonstop type opens the home on EARN with no action. Any type other
                // than these three does nothing while connected.
                NonstopManager.INSTANCE.presentNonstopHome(NonstopHomeTab.EARN, new NonstopHome(), null);
            }
        } else {
            //User is not connected to Nonstop, send to onboarding
            Intent onboardingIntent = new Intent(activity, NonstopOnboardingActivity.class);
            onboardingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The link type and IS_FROM_DEEPLINK are passed so onboarding knows it was reached
            // from a Nonstop link of this type.
            onboardingIntent.putExtra(NonstopOnboardingActivity.ONBOARDING_DEEPLINK_TYPE, deepLinkType);
            onboardingIntent.putExtra(NonstopOnboardingActivity.IS_FROM_DEEPLINK, true);
            activity.startActivity(onboardingIntent);
        }
        //Reset deeplink data from global data
        FFGlobalData.get().resetDeeplinkData();
    }

    // Handling deeplinks on any page for launching profile and login views

    public static void handleSignUpOrSignInDeeplinkHome() {
        // Does nothing when no link is stored. A stored sign in or sign up link launches the
        // matching flow only when Nonstop is not connected, and is cleared in both cases. Links of
        // any other type stay stored for the other handlers.
        if(FFGlobalData.get().getDeeplinkData() == null){
            return;
        }

        int deepLinkType = getDeepLinkTypeFromData(FFGlobalData.get().getDeeplinkData());

        if(deepLinkType == SIGN_IN_DEEP_LINK_TYPE){
            if (!NonstopManager.INSTANCE.isConnected()) {
                FFGlobalData.get().getOneIdSession().launchLogin();
            }
            FFGlobalData.get().resetDeeplinkData();
        }else if(deepLinkType == SIGN_UP_DEEP_LINK_TYPE){
            if (!NonstopManager.INSTANCE.isConnected()) {
                FFGlobalData.get().getOneIdSession().launchRegistration();
            }
            FFGlobalData.get().resetDeeplinkData();
        }
    }

    // Handling pending Nonstop deeplinks for launching the Nonstop home

    public static void handleNonstopDeeplinkHome(Activity activity, boolean isAuthenticated) {
        // Does nothing when no link is stored or the caller is not authenticated. For the three
        // Nonstop types it delegates to presentNonstopHome, which clears the link; any other type
        // stays stored.
        if(FFGlobalData.get().getDeeplinkData() == null){
            return;
        }

        int deepLinkType = getDeepLinkTypeFromData(FFGlobalData.get().getDeeplinkData());
        String deeplinkUrlString = FFGlobalData.get().getDeeplinkData().toString();
        if(isAuthenticated && FFGlobalData.get().getDeeplinkData() != null && (deepLinkType == NONSTOP_REDEEM_DEEP_LINK_TYPE || deepLinkType == NONSTOP_PROMO_DEEP_LINK_TYPE || deepLinkType == NONSTOP_DEEP_LINK_TYPE)){
            presentNonstopHome(activity, deepLinkType, deeplinkUrlString);
        }
    }

    /**
     * Opens the live player for a stored east or west link only when the caller is authenticated,
     * then clears the link. The plain live type is not handled here and stays stored. The intent
     * matches the one built in presentLiveTV but starts from a Context.
     */
    public static void handleLiveDeeplinkUntilUserUpdatedSuccessful(Context context, boolean isAuthenticated){
        if(FFGlobalData.get().getDeeplinkData() == null){
            return;
        }

        int deepLinkType = getDeepLinkTypeFromData(FFGlobalData.get().getDeeplinkData());

        // If a user has a deeplink specific to a view that can only be access when they are authenticated and are not (by cold starting) then don't continue
        // If FFGlobalData has a deeplink data and it matches what we support in here, then handle it
        if(isAuthenticated && FFGlobalData.get().getDeeplinkData() != null && (deepLinkType == LIVE_EAST_PAGE_DEEP_LINK_TYPE || deepLinkType == LIVE_WEST_PAGE_DEEP_LINK_TYPE)){

            AnalyticsManager.trackAppLaunchDeeplink();

            Intent intent = new Intent(context, FFLivePlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("LIVE_TIME_ZONE", (deepLinkType == LIVE_WEST_PAGE_DEEP_LINK_TYPE)?"US/Pacific":"US/Eastern");
            intent.putExtra("INIT_TYPE", "deeplink");
            intent.putExtra("firebase_deep_link", FFGlobalData.get().getFirebaseDeeplink());
            context.startActivity(intent);

            //Reset deeplink data from global data
            FFGlobalData.get().resetDeeplinkData();
        }
    }

    /**
     * Handles stored show detail, sections, movie and seasons links once the caller is
     * authenticated. It is the only path shown that routes SEASONS, which the main dispatcher
     * leaves to its default branch.
     */
    public static void handleLandingsDeeplinkUntilUserUpdatedSuccessful(Context context, Boolean isAuthenticated){

        if(FFGlobalData.get().getDeeplinkData() == null){
            return;
        }

        int deepLinkType = getDeepLinkTypeFromData(FFGlobalData.get().getDeeplinkData());

        // If a user has a deeplink specific to a view that can only be access when they are authenticated and are not (by cold starting) then don't continue
        // If FFGlobalData has a deeplink data and it matches what we support in here, then handle it
        if(isAuthenticated && FFGlobalData.get().getDeeplinkData() != null && (deepLinkType == SHOW_DETAIL_DEEP_LINK_TYPE || deepLinkType == SECTIONS_PAGE_DEEP_LINK_TYPE || deepLinkType == MOVIE_DEEP_LINK_TYPE || deepLinkType == SEASONS_DEEP_LINK_TYPE)){

            // Same codes as the main dispatcher, except that seasons links also map to 1, show
            // detail.
            int landingType = 0;

            if (deepLinkType == MOVIE_DEEP_LINK_TYPE) {
                landingType = 0;
            } else if (deepLinkType == SECTIONS_PAGE_DEEP_LINK_TYPE) {
                landingType = 3;
            } else {
                landingType = 1; // Deeplinking defaults to show detail landing
            }

            Intent detailIntent = new Intent(context, LandingActivity.class);
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            detailIntent.putExtra("deep_link", true);
            detailIntent.putExtra("landing_item_type", landingType);
            detailIntent.putExtra("INIT_TYPE", "deeplink");
            if (landingType == 0) {
                detailIntent.putExtra("play_video_deeplink", true);
            }
            if (landingType == 3) {
                detailIntent.putExtra("landing_title", getIdFromLink(FFGlobalData.get().getDeeplinkData()));
                detailIntent.putExtra("url_name", getIdFromLink(FFGlobalData.get().getDeeplinkData()));
            }

            //Divide the string ( deeplink ) into substring based on "/" delimiter and get the Id at the index it represents in the deeplink
            if(deepLinkType == SEASONS_DEEP_LINK_TYPE) {

                List<String> deeplinkStringsList = Arrays.asList(FFGlobalData.get().getDeeplinkData().toString().split("/"));
                int deeplinkStringsListSize = deeplinkStringsList.size();
                String showPartnerId = "";
                int season = 0;

                //Check the size of the deeplink string and handle the different cases
                if(deeplinkStringsListSize == 6 || deeplinkStringsListSize == 7) {
                    showPartnerId = deeplinkStringsList.get((deeplinkStringsList.size()) - 3);
                    String seasonIndex = deeplinkStringsList.get((deeplinkStringsList.size()) - 1);
                    if(!seasonIndex.isEmpty()){
                        season = Integer.parseInt(seasonIndex.split("[?]")[0]);
                    }
                }else if (deeplinkStringsListSize > 7) {
                    showPartnerId = deeplinkStringsList.get(5);
                    String seasonIndexQueryParam = deeplinkStringsList.get(7);
                    if(!seasonIndexQueryParam.isEmpty()){
                        // "[?]" puts the question mark in a character class so the regex treats it
                        // as a literal.
                        List<String> seasonIndexStrings = Arrays.asList(seasonIndexQueryParam.split("[?]"));
                        if(seasonIndexStrings != null) {
                            season = Integer.parseInt(seasonIndexStrings.get(0));
                        }
                    }
                }

               //Add the extra Ids on the intent
                if(!showPartnerId.isEmpty()){
                    detailIntent.putExtra("partner_api_id", showPartnerId);
                }

                // Season 1, zero and negative values add no season extra, so the landing falls
                // back to its own default season.
                if(season != 1 && season > 0) {
                    detailIntent.putExtra("landing_season", season);
                }

            }else {
                // Every non-season type takes its id from the last path segment.
                detailIntent.putExtra("partner_api_id", getIdFromLink(FFGlobalData.get().getDeeplinkData()));
            }

            context.startActivity(detailIntent);

            //Reset deeplink data from global data
            FFGlobalData.get().resetDeeplinkData();
        }
    }

    /**
     * This handles restarting playing any content that was ended due to the ending of a Chromecast session by using
     * the last cached values of id, video, and timeZone for Live content
     */
    public static void handleContentAfterEndingChromecastSession(Context context){
        // Reads the last cast item's id, type and time zone from the cast manager and reopens the
        // matching player. Each of the checks below stops the restart early.
        FFCastManager castManager = ABCFamily.get().getCastManager();

        String lastVideoIdCasting = castManager.lastVideoIdCasting;
        String lastVideoTypeCasting = castManager.lastVideoTypeCasting;
        String lastTimezoneCasting = castManager.lastTimezoneCasting;

        //Don't handle deeplink if there's no id, video type, and timezone cached
        if(lastVideoIdCasting == null && lastVideoTypeCasting == null && lastTimezoneCasting == null){
            return;
        }

        //Don't handle if there's no video type cached
        if(lastVideoTypeCasting == null){
            return;
        }

        //Don't handle if last content and last timezone are both blank
        if(lastVideoTypeCasting.equalsIgnoreCase("") && lastTimezoneCasting.equalsIgnoreCase("")){
            return;
        }

        //Don't handle if context and cast manager is null
        if(context == null || castManager == null){
            return;
        }

        // A zero lastCurrentItemId also stops the restart.
        if (castManager.lastCurrentItemId == 0) {
            return;
        }

        // The type comparisons ignore case, so "live" and "LIVE" both reopen the live player with
        // the cached time zone.
        if(!lastVideoTypeCasting.equalsIgnoreCase("LIVE")){
            Intent videoIntent = new Intent(context, FFPlayerActivity.class);
            videoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            videoIntent.putExtra("SITE_SECTION_ID", "");
            videoIntent.putExtra("SITE_SECTION", context.getString(Display.isTablet() ? R.string.site_section_show_page_tablet : R.string.site_section_show_page_phone));
            videoIntent.putExtra("VIDEO", lastVideoIdCasting);

            // MOVIE sets IS_MOVIE and SHORTFORM sets IS_SHORTFORM. Any other non-live type sets
            // neither extra.
            if(lastVideoTypeCasting.equalsIgnoreCase("MOVIE")){
                videoIntent.putExtra("IS_MOVIE", true);
            }else if(lastVideoTypeCasting.equalsIgnoreCase("SHORTFORM")){
                videoIntent.putExtra("IS_SHORTFORM", true);
            }

            context.startActivity(videoIntent);
        }else{
            Intent intent = new Intent(context, FFLivePlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("LIVE_TIME_ZONE", lastTimezoneCasting);
            context.startActivity(intent);
        }
    }

}
