/*
 * Holds process-wide app state in one lazily created instance, and routes clicked content to the
 * right screen. The shared state includes a search index fetched once over HTTP and used for id or
 * name lookups, the video position database helper, login sessions, deep-link data and the last
 * user interaction time. The static click handlers take several content models and convert shows,
 * movies, episodes and videos into the storm idea models. They then open a landing screen, the
 * player, the cast controls or a deep link. Viewing progress goes out as a JSON PUT to a per-user
 * viewing history endpoint, and a helper capitalizes each word of a name.
 */
package com.go.freeform.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.data.sqlite.video.FreeformDatabase;
import co.dorrilia.abc.data.sqlite.video.LastVideoPositionDBHelper;
import co.dorrilia.utility.Display;

import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.cast.FFCastExpandedControlsActivity;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.event.EventDispatcher;
import com.go.freeform.models.api.FFCollection;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFEpisode;
import com.go.freeform.models.api.FFFeed;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.FFMovie;
import com.go.freeform.models.api.FFSearchIndex;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaViewingHistory;
import com.go.freeform.models.api.watch.WatchScheduleVideo;
import com.go.freeform.sessions.OneIdSession;
import com.go.freeform.sessions.ShowMSSession;
import com.go.freeform.ui.landing.LandingActivity;
import com.go.freeform.ui.player.FFPlayerActivity;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFGlobalData {

    private static final String TAG = "FFGlobalData";

    /**
     * Created by the first call to get() and kept for the life of the process.
     */
    private static FFGlobalData instance;

    /**
     * Counter that reStartLastUserInteractionTime resets to zero on each user interaction.
     */
    public static int refreshCount = 0;
    /**
     * 1000 * 60 * 10 = 600,000 ms, which is ten minutes.
     */
    public static long REFRESH_TIME = 1000 * 60 * 10;

	public static String USER_AGENT = "User-Agent";

    public static String X_SHOWMS_CLIENT_NAME = "x-showms-client-name";
    public static String X_SHOWMS_CLIENT_VERSION = "x-showms-client-version";
    public static String X_SHOWMS_API_VERSION = "api-version";

    /**
     * Matches exactly one double or single quote; convertToCamelCase uses it to keep a leading
     * quote on a piece and capitalize the character after it.
     */
    public static Pattern CAMEL_CASE_PATTERN = Pattern.compile("[\"']");

    FFFeed mFeaturedData;

    /**
     * Boxed Boolean, so besides true and false it can be null, its value until something assigns
     * it.
     */
    public Boolean brazeModalShouldDisplay;

    public boolean signInWasClicked = false;

    // returns the instantiated singleton instance of this class
    public static FFGlobalData get()
    {

        if (instance == null)
        {

            instance = new FFGlobalData();

        }

        return instance;

    }

    public static FFContent findContent(String id) {
        return null;
    }

    /**
     * Linear search through the search index, all shows first and then all movies, returning the
     * first whose partner id, name or deep-link form of the name equals id ignoring case. Returns
     * null for a null or empty id, when no index has been loaded yet, or when nothing matches. For
     * example, id "the-big-show" matches a show named "The Big Show!" through deepLinkFormat.
     */
    public FFContent findFFContentById(String id) {
        if(id == null || id.isEmpty()) {
            return null;
        }
        if(mSearchIndex != null) {
            List<FFShow> shows = mSearchIndex.getShows();
            for(FFShow s : shows) {
                if(s != null) {
                    if(s.partner_api_id.toLowerCase().equalsIgnoreCase(id) || s.getName().toLowerCase().equalsIgnoreCase(id) || deepLinkFormat(s.getName()).equalsIgnoreCase(id))
                        return s;
                }
            }
            List<FFMovie> movies = mSearchIndex.getMovies();
            for(FFMovie m: movies) {
                if(m != null) {
                    if(m.partner_api_id.toLowerCase().equalsIgnoreCase(id) || m.getName().toLowerCase().equalsIgnoreCase(id) || deepLinkFormat(m.getName()).equalsIgnoreCase(id))
                        return m;
                }
            }

        }
        return null;
    }

    /**
     * Example: "Mr. & Mrs.  Smith" loses '.' and '&' to give "Mr  Mrs  Smith", collapses to "Mr
     * Mrs Smith", then becomes "mr-mrs-smith"; "Half-Time" keeps its hyphen and becomes
     * "half-time".
     */
    private String deepLinkFormat(String text)
    {
        // Drops punctuation except '-', collapses whitespace and joins the words with '-'
        text = text
                .replaceAll("([\\p{Punct}&&[^-]])", "")
                .replaceAll("([\\p{Space}]+)", " ")
                .replaceAll("\\p{Space}", "-")
                .toLowerCase();

        return text;
    }

    /**
     * Stamps the current time in epoch milliseconds; the click handlers call this first, so every
     * handled click counts as an interaction.
     */
    public void reStartLastUserInteractionTime() {
        refreshCount = 0;
        lastUserInteractionTime = (new Date()).getTime();
    }

    public boolean isAuthTriggeredOnLanding() {
        return authTriggeredOnLanding;
    }

    public void setAuthTriggeredOnLanding(boolean authTriggered) {
        this.authTriggeredOnLanding = authTriggered;
    }

    /**
     * Stored so getOneIdSession can build a session later when none exists; it must be set before
     * that call or the session is built with a null context.
     */
    public void setOneIDContext(Context context){
        oneIDContext = context;
    }

    private EventDispatcher eventDispatcher;

    private boolean authTriggeredOnLanding;

    /**
     * Written by the database load listener in initDbHelper; getDbHelper hides the helper until
     * this is true.
     */
    private boolean dbLoaded;
    private Uri deeplinkData;

    LastVideoPositionDBHelper dbHelper;

    OneIdSession oneIdSession;
    private Context oneIDContext;

    FFSearchIndex mSearchIndex = null;

    public EventDispatcher getEventDispatcher(){
        if(eventDispatcher == null){
            eventDispatcher = new EventDispatcher();
        }
        return eventDispatcher;
    }

    /**
     * Returns the helper only when one exists, its load listener has reported success and it is
     * still open; in every other case it returns null, so callers must check for null.
     */
    public LastVideoPositionDBHelper getDbHelper() {
        if(dbHelper != null && dbLoaded && dbHelper.isOpen())
            return dbHelper;

        return null;
    }

    /**
     * A null context leaves the current helper untouched. Otherwise any previous helper is closed
     * before being replaced, and the new one gets the application context so it does not keep an
     * activity alive.
     */
    public void initDbHelper(Context ctx) {
        if(ctx == null) {
            return;
        }
        if(dbHelper != null)
            dbHelper.close();
                dbHelper = new LastVideoPositionDBHelper(ctx.getApplicationContext(), new FreeformDatabase.DatabaseLoadedListener() {
                    @Override
                    public void loaded(boolean isLoaded) {
                        // Reported asynchronously by the database; until it arrives, getDbHelper
                        // keeps returning whatever dbLoaded held before.
                        dbLoaded = isLoaded;
                    }
                });

    }

    /**
     * Builds a new session when there is none, or when the existing one returns null from
     * getDidSession; otherwise the existing session is kept.
     */
    public void initOneIdSession(Context ctx) {
        if(oneIdSession == null) {
            oneIdSession = new OneIdSession(ctx);
        } else if(oneIdSession.getDidSession() == null) {
            oneIdSession = new OneIdSession(ctx);
        }
    }

    /**
     * Lazily creates the session with the context from setOneIDContext when initOneIdSession has
     * not run.
     */
    public OneIdSession getOneIdSession() {
        if(oneIdSession == null) {
            oneIdSession = new OneIdSession(oneIDContext);
        }
        return oneIdSession;
    }

    public void setFeaturedData(FFFeed f)
    {
        mFeaturedData = f;
    }

    public FFFeed getFeaturedData()
    {
        return mFeaturedData;
    }

    int menuTabletScreenWidth;
    public int getMenuTabletScreenWidth() {
        return menuTabletScreenWidth;
    }

    public void setMenuTabletScreenWidth(int menuTabletScreenWidth) {
        this.menuTabletScreenWidth = menuTabletScreenWidth;
    }

    ShowMSSession showMSSession;
    /**
     * The first call creates the session for this activity; later calls keep the same session and
     * only point it at the new activity.
     */
    public void initShowMSSession(Activity activity) {
        if(showMSSession == null) {
            showMSSession = new ShowMSSession(activity);
        } else {
            showMSSession.setContext(activity);
        }
    }
    /**
     * Falls back to the application context when initShowMSSession has not been called yet.
     */
    public ShowMSSession getShowMSSession() {
        if(showMSSession == null) {
            showMSSession =  new ShowMSSession(ABCFamily.get().getApplicationContext());
        }
        return showMSSession;
    }

    /**
     * Does nothing when an index is already loaded, and then the callback is never invoked.
     * Otherwise it fetches the index with the "gzip" option. On success it parses the body with
     * Gson into mSearchIndex before handing the same response to the caller's callback. Failures
     * are reported to New Relic and passed on to the callback when one is given.
     */
    public void requestSearchIndex(final Callback callbackForSearch) {
        if(FFGlobalData.get().getSearchIndex() == null) {
            ApiCall.get().getRequest("https://cms.content.example/api/search-index/v2", "gzip", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if(callbackForSearch != null) {
                        callbackForSearch.onFailure(call, e);
                    }
                    // There is no HTTP status on a transport failure, so -1 is logged as the code.
                    NewRelicInsightsHelper.trackLegacyInsightsError("Search Index", -1, e.getMessage(), "", "https://cms.content.example/api/search-index/v2");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    if (response.isSuccessful()) {
                        // Reading the body as a string consumes it, so the callback receives a
                        // response whose body is already read.
                        String jsonData = response.body().string();
                        Gson gson = new Gson();
                        mSearchIndex = GsonInstrumentation.fromJson(gson, jsonData, FFSearchIndex.class);
                    } else {
                        NewRelicInsightsHelper.trackLegacyInsightsError("Search Index", response.code(), response.message(), "", "https://cms.content.example/api/search-index/v2");
                        // When a callback is given, the body is left open for it to close; without
                        // one, it is closed here so the connection is released.
                        if(callbackForSearch == null) {
                            response.body().close();
                        }
                    }
                    if(callbackForSearch != null) {
                        callbackForSearch.onResponse(call, response);
                    }

                }
            });
        }
    }

    /**
     * Starts at the system deep-link constant until setFirebaseDeeplink replaces it.
     */
    private String firebaseDeeplink = AppEventConstants.kFFAmplitudeSystemDeeplink;

    public FFSearchIndex getSearchIndex() {
        return mSearchIndex;
    }



    /**
     * Zero means no interaction has been recorded yet; getLastUserInteractionTime then stamps the
     * current time on first read.
     */
    private long lastUserInteractionTime = 0;

    public long getLastUserInteractionTime() {
        if (lastUserInteractionTime == 0) {
            reStartLastUserInteractionTime();
        }
        return lastUserInteractionTime;
    }

    public static boolean shouldOpenMirroringNotAllowedDialog = false;
    public static boolean playerActivityActive = false;

	/*
	 ************************************************************************************************************************
	 ************************************************************************************************************************
	 Content Handlers for Storm Ideas :)
	 ************************************************************************************************************************
     ************************************************************************************************************************
     */
    public static void handleClickedContent(Context context, Object object){
        // Entry point for any clicked object; null context or object is ignored. Types are tested
        // in order and the first match wins, so a FFStormIdeaVideo goes straight to the player.
        // Storm idea content and FFContent are also stored as the analytics feed item before
        // routing.
        if (context == null || object == null)
            return;
        FFGlobalData.get().reStartLastUserInteractionTime();
        if(object instanceof FFStormIdeaVideo){
            launchVideoOnDemand(context, (FFStormIdeaVideo) object);
        }else if(object instanceof FFStormIdeaContent){
            ABCFamily.get().setAnalyticsFeedItem(FFContent.stormIdeaContentToFFContent((FFStormIdeaContent) object));
            // Routes by the item's own type from getItemType, not by its Java class.
            FFGlobalData.handleClickedContent(context, (FFStormIdeaContent) object, ((FFStormIdeaContent) object).getItemType());
        }else if(object instanceof FFContent){
            ABCFamily.get().setAnalyticsFeedItem(object);
            FFGlobalData.handleClickedContent(context, (FFContent) object);

        }else if(object instanceof FFFeedItem) {
            // A feed item is re-dispatched using its content; a null content is dropped by the
            // null check there.
            FFGlobalData.handleClickedContent(context, (((FFFeedItem) object).content));
        } else if(object instanceof WatchScheduleVideo) {
            FFGlobalData.launchVODSchedule(context, (WatchScheduleVideo) object);
        }else {
            Log.i(TAG, "Not sure what to do with this content");
        }
    }

    /**
     * Opens the player for a scheduled video using only its id and movie flag, with empty section
     * id and endpoint. The site section text depends on whether the device is a tablet. CLEAR_TOP
     * with SINGLE_TOP makes an existing player on top of the stack receive the intent instead of a
     * second one being stacked.
     */
    public static void launchVODSchedule(Context context, WatchScheduleVideo clicked_event) {
        if (context == null || clicked_event == null)
            return;

            final Intent intent = new Intent(context, FFPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("SITE_SECTION_ID", "");
            intent.putExtra("SITE_SECTION", context.getString(Display.isTablet() ? co.dorrilia.abc.R.string.site_section_show_page_tablet : co.dorrilia.abc.R.string.site_section_show_page_phone));
            intent.putExtra("VIDEO", clicked_event.id);
            intent.putExtra("API_ENDPOINT", "");
            intent.putExtra("IS_MOVIE", clicked_event.isMovie());
            context.startActivity(intent);
    }


    /**
     * Static hand-off from the three-argument overload to the next launch; it is written into the
     * intent and reset to false after startActivity.
     */
    private static boolean _isTrailer;

    public static void launchVideoOnDemand(Context context, FFStormIdeaVideo video, boolean isTrailer){
        _isTrailer = isTrailer;
        FFGlobalData.get().reStartLastUserInteractionTime();
        launchVideoOnDemand(context, video);

    }

    /**
     * While casting, asks the cast manager whether this video needs a new request to the receiver;
     * if it does not, only the expanded cast controls are shown and the player is not started.
     * Otherwise the player opens with the video's id, endpoint, type flags, continue-watching
     * data, trailer flag and optional section title.
     */
    public static void launchVideoOnDemand(Context context, FFStormIdeaVideo video){
        if (context == null || video == null)
            return;

        // While casting, check whether the video has to be sent to the remote player
        final FFCastManager manager = (ABCFamily.get()).getCastManager();
        if(manager != null && FFCastManager.isCasting) {
            final boolean setVideoToRemotePlayer = manager.shouldDoNewVideoRequestBeingConnected(video, "");

            // If no new request is needed, just present the expanded controls activity
            if(!setVideoToRemotePlayer) {
                FFGlobalData.presentChromecastExpandedControls(context);
                return;
            }
        }

            final Intent intent = new Intent(context, FFPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("SITE_SECTION_ID", "");
            // A SHORTFORM video with an empty partner id is sent by its show service id; every
            // other case uses the partner id. For example, SHORTFORM with "" gives getShowMsId(),
            // while EPISODE with "" still sends "".
            intent.putExtra("VIDEO", video.getItemType() == FFContentType.SHORTFORM && video.getPartnerApiId().equalsIgnoreCase("") ? video.getShowMsId() : video.getPartnerApiId());
            intent.putExtra("API_ENDPOINT", video.getApiEndpoint());
            intent.putExtra("IS_MOVIE", video.getItemType() == FFContentType.MOVIE);
            intent.putExtra("IS_SHORTFORM", video.getItemType() == FFContentType.SHORTFORM);
            intent.putExtra("CONTINUE_WATCHING", video.getContinueWatching());

           intent.putExtra("IS_TRAILER", _isTrailer);
            if (video.getSectionTitle() != null && !video.getSectionTitle().isEmpty())
                intent.putExtra("SECTION_TITLE", video.getSectionTitle());
            // The deep-link source is used once: it marks this launch as coming from a deep link
            // and is then cleared, so later launches are not tagged.
            if (TrackingManager.amplitudeDeepLinkSource != null) {
                intent.putExtra("INIT_TYPE", "deeplink");
                intent.putExtra("firebase_deep_link", TrackingManager.amplitudeDeepLinkSource);
                TrackingManager.amplitudeDeepLinkSource = null;
            }
            context.startActivity(intent);
            _isTrailer = false;
        }

    /**
     * Routes by the given type rather than the object's class. SHOW, MOVIE and COLLECTION open the
     * landing screen with item type codes 1, 0 and 3. EPISODE and SHORTFORM play only when the
     * object is a FFStormIdeaVideo; otherwise the chain reaches the final log branch.
     */
    public static void handleClickedContent(final Context context, FFStormIdeaContent content, FFContentType type){
        if (context == null || content == null)
            return;

        if(type == FFContentType.SHOW){
            final Intent intent = new Intent(context, LandingActivity.class);
            intent.putExtra("landing_item_type", 1);
            intent.putExtra("landing_endpoint", content.getApiEndpoint());
            intent.putExtra("url_name", content.getUrlName());
            intent.putExtra("partner_api_id", content.getPartnerApiId());
            intent.putExtra("show_title", content.getTitle());
            context.startActivity(intent);
        }else if(type == FFContentType.MOVIE){
            final Intent intent = new Intent(context, LandingActivity.class);
            intent.putExtra("landing_item_type", 0);
            intent.putExtra("landing_endpoint", content.getApiEndpoint());
            intent.putExtra("url_name", content.getUrlName());
            intent.putExtra("partner_api_id", content.getPartnerApiId());
            intent.putExtra("show_title", content.getTitle());
            context.startActivity(intent);
        }
        else if(type == FFContentType.COLLECTION){
            final Intent intent = new Intent(context, LandingActivity.class);
            intent.putExtra("landing_item_type", 3);
            intent.putExtra("landing_endpoint", content.getApiEndpoint());
            intent.putExtra("url_name", content.getUrlName());
            intent.putExtra("partner_api_id", content.getPartnerApiId());
            intent.putExtra(content.getUrlName(),
                    "url_name");
            intent.putExtra("show_title", content.getTitle());
            context.startActivity(intent);
        }
        else if(type == FFContentType.EPISODE && content instanceof  FFStormIdeaVideo)
            FFGlobalData.launchVideoOnDemand(context, (FFStormIdeaVideo) content);

        else if(type == FFContentType.SHORTFORM && content instanceof FFStormIdeaVideo) {
            FFGlobalData.launchVideoOnDemand(context, (FFStormIdeaVideo)content);
        } else if(type == FFContentType.PROMO) {
            // PROMO needs context to be an Activity, since it is cast for the deep-link handler.
            // The app deep link wins whenever it is non-null, and a non-null but empty one does
            // nothing without trying the URL. The URL is used only when the app deep link is null,
            // and it is passed with true instead of false.
            if(content.getAppDeepLink() != null) {
                if(!content.getAppDeepLink().isEmpty()) {
                    DeepLinkUtility.handleDeeplinksAndDynamicLinks((Activity) context, content.getAppDeepLink(), false);
                }
            } else if(content.getUrl() != null) {
                DeepLinkUtility.handleDeeplinksAndDynamicLinks((Activity) context, content.getUrl(), true);
            }
        }
        else {
            Log.i(TAG, "Not sure what to do with this content");
        }
    }



    /*****************************************************************************
     * Content Handlers for the FFContent models
     *    - FFCollection
     *    - FFShow
     *    - FFMovie
     *    - FFEpisode
     *    - FFVideo (episodes or movies)
     *******************************************************************************/

    public static void handleClickedContent(Context context, FFContent content){
        // Collections open the landing screen directly with item type 2 and their endpoint. Shows
        // and movies become minimal storm idea content with only partner id and type, and episodes
        // and videos become minimal storm idea videos sent to the player. The first matching
        // instanceof test wins, so FFEpisode is tried before FFVideo.
        if (context == null || content == null)
            return;
        if (content instanceof FFCollection){
            final FFCollection c = (FFCollection) content;
            final Intent intent = new Intent(context, LandingActivity.class);
            intent.putExtra("landing_item_type", 2);
            intent.putExtra("landing_endpoint", c.api_endpoint);
            context.startActivity(intent);
        } else if(content instanceof FFShow) {
            final FFShow show = (FFShow) content;
            final FFStormIdeaContent no_content = new FFStormIdeaContent();
            no_content.setPartnerApiId(show.partner_api_id);
            no_content.setItemType(FFContentType.SHOW);
            // Goes through the Object dispatcher, which stamps the interaction time, records the
            // analytics item and routes by the type set above.
            FFGlobalData.handleClickedContent(context, no_content);
        } else if(content instanceof FFMovie) {
            final FFMovie movie = (FFMovie) content;
            final FFStormIdeaContent no_content = new FFStormIdeaContent();
            no_content.setPartnerApiId(movie.partner_api_id);
            no_content.setItemType(FFContentType.MOVIE);
            FFGlobalData.handleClickedContent(context, no_content);
        }
        else if(content instanceof FFEpisode) {
            final FFEpisode episode = (FFEpisode) content;
            final FFStormIdeaVideo no_content = new FFStormIdeaVideo();
            no_content.setPartnerApiId(episode.getPartnerApiId());
            no_content.setItemType(FFContentType.EPISODE);
            FFGlobalData.launchVideoOnDemand(context, no_content);
        }
        else if(content instanceof FFVideo) {
            final FFVideo episodeOrMovie = (FFVideo) content;
            final FFStormIdeaVideo no_content = new FFStormIdeaVideo();
            no_content.setPartnerApiId(episodeOrMovie.getPartnerApiId());
            // MOVIE when the content reports itself as a movie or type_for_feed equals "Movie"
            // ignoring case (so "movie" also counts); EPISODE in every other case, including a
            // null type_for_feed.
            no_content.setItemType( (content.isMovie() || content.isMovie() || (episodeOrMovie.type_for_feed != null && (episodeOrMovie.type_for_feed.equalsIgnoreCase("Movie"))) ) ? FFContentType.MOVIE : FFContentType.EPISODE);
            FFGlobalData.launchVideoOnDemand(context, no_content);
        }
        else {
            Log.i(TAG, "Not sure what to do with this content");
        }
        return;
    }

    /**
     * Opens the cast expanded controls, reusing an instance already on top of the stack.
     */
    public static void presentChromecastExpandedControls(Context context) {
        final Intent controlsIntent = new Intent(context, FFCastExpandedControlsActivity.class);
        controlsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(controlsIntent);
    }

    /**
     * Returns without a request when the video or its partner id is null or the show service user
     * id is null or empty. Otherwise it serializes the video with Gson, wraps it as
     * {"items":[video]} and PUTs it to that user's viewing history endpoint. The outcome is not
     * returned to the caller; failures are only reported to New Relic with the given source.
     */
    public void requestToUpdateVideoPosition(final FFStormIdeaViewingHistory video, final String source) {
        final String userId = FFGlobalData.get().getShowMSSession().getUserId();
        if(video == null || video.getPartnerApiId() == null || userId == null || userId.isEmpty() || userId.equals("")) {
            return;
        }
        JSONArray posts = new JSONArray();
        JSONObject tmp = null;
            try {
                Gson gson = new Gson();
                String model = GsonInstrumentation.toJson(gson, video);
                tmp = JSONObjectInstrumentation.init(model);
            } catch (JSONException e) {
                // A serialization failure is only printed, and the request is still sent.
                e.printStackTrace();
            }

        posts.put(tmp);

        JSONObject param = new JSONObject();
        try {
            param.put("items", posts);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(JSON, JSONObjectInstrumentation.toString(param));
        final String endpoint = "https://api.viewing.example/users/" + userId + "/viewinghistory";
        ApiCall.get().putRequest(endpoint, null, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    NewRelicInsightsHelper.trackApiInsightError("Video Viewing History", source, -1, e.getMessage(), "", endpoint, "");
                } catch (Exception ex) {

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        Log.d("UpdateVideo", "object" + response.code());

                    } else {
                        NewRelicInsightsHelper.trackApiInsightError("Video Viewing History", source, response.code(), response.message(), "", endpoint, "");
                    }
                } catch (Exception ex) {

                } finally {
                    // The finally block closes the body on success, on error status and when
                    // reporting throws.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Media type for JSON request bodies such as the viewing history PUT.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 3600 * 1000 = 3,600,000 ms, which is one hour.
     */
    public static final int AMPLITUDE_TIMEOUT = 3600 * 1000;

    /**
     * Null or empty input is returned unchanged. The name is cut after each punctuation,
     * whitespace or digit character except '-' and '\''. Each piece gets its first letter
     * upper-cased and the rest lower-cased, and a leading quote is kept with the letter after it
     * capitalized. For example, "hello WORLD" gives "Hello World", "o'neil" gives "O'neil" because
     * '\'' is not a cut, and "'tis" gives "'Tis".
     */
    public static String convertToCamelCase(String name) {
        if (name == null || name.isEmpty() == true) {
            return name;
        }
        final StringBuilder returned = new StringBuilder();
        // Non-whitespace punctuation will always have a 'cut opportunity' AFTER it, except for the '-' and '\'' characters
        final String[] parts = name.split("(?<=[\\p{Punct}\\p{Space}[0-9]&&[^-']])");
        for (final String part : parts) {
            int start = 0;

            // The cuts are zero-width and always follow a character, so every piece has at least
            // one character.
            Matcher matcher = CAMEL_CASE_PATTERN.matcher(part.substring(0, 1));
            if (matcher.matches()) {
                ++start;
                returned.append(matcher.group());
            }

            // Skips a piece that was only a quote, such as the lone '"' cut off from "\"hi\"",
            // which still contributes the quote itself.
            if (part.length() <= start) {
                continue;
            }

            returned.append(part.substring(start, start + 1).toUpperCase());
            returned.append(part.substring(start + 1).toLowerCase());
        }

        return returned.toString();
    }


    public Uri getDeeplinkData() {
        return deeplinkData;
    }

    public void setDeeplinkData(Uri deeplinkData) {
        this.deeplinkData = deeplinkData;
    }

    /**
     * After this, getDeeplinkData returns null until setDeeplinkData is called again.
     */
    public void resetDeeplinkData() {
        this.deeplinkData = null;
    }

    public String getFirebaseDeeplink() {
        return firebaseDeeplink;
    }

    public void setFirebaseDeeplink(String firebaseDeeplink) {
        this.firebaseDeeplink = firebaseDeeplink;
    }
}
