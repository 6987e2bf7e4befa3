/*
 * Shows the landing page for the item held as the app-wide selected feed item, and finishes at
 * once if there is none. It fetches that item's detail JSON, parses it into a movie, show,
 * collection or base content type, and hands the result to ShowPageViewController for rendering.
 * Movies trigger a second request for related titles. Player launches go through a one-shot click
 * flag and carry a site section that arrives later from a separate lookup. A single modal fragment
 * tagged MODAL, and on tablets a drawer menu, decide what the back button does.
 */
package co.dorrilia.abc.view.show;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.mediarouter.app.MediaRouteButton;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.animations.GoToLandingTransition;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.feed.Feed;
import co.dorrilia.abc.data.feed.items.FeedItemCollection;
import co.dorrilia.abc.data.feed.items.FeedItemShow;
import co.dorrilia.abc.data.feed.items.base.FeedItemVideo;
import co.dorrilia.abc.data.feed.items.season.CollectionFeed;
import co.dorrilia.abc.data.feed.items.season.Episode;
import co.dorrilia.abc.data.feed.items.season.Guide;
import co.dorrilia.abc.data.feed.items.season.MovieCollectionFeed;
import co.dorrilia.abc.data.feed.items.season.MovieItem;
import co.dorrilia.abc.data.feed.items.season.Season;
import co.dorrilia.abc.service.requests.APIRequest;
import co.dorrilia.abc.service.requests.BaseRequest;
import co.dorrilia.abc.service.response.listeners.SimpleErrorResponseListener;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.abc.settings.WebViewFragment;
import co.dorrilia.abc.settings.preference.OnFragmentSwitchListener;
import co.dorrilia.abc.view.authentication.AuthenticationUtility;
import co.dorrilia.abc.view.home.HomeView;
import co.dorrilia.abc.view.live.OnScheduleItemActionListener;
import co.dorrilia.abc.view.live.schedule.ScheduleItemClickHelper;
import co.dorrilia.abc.view.video.FreewheelSiteSectionHelper;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.events.Event;
import co.dorrilia.utility.events.EventListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.apptentive.android.sdk.Apptentive;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventError;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.FFCollection;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFContentDeserializer;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.FFFeedItemDeserializer;
import com.go.freeform.models.api.FFMovie;
import com.go.freeform.models.api.FFShortForm;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.watch.WatchScheduleVideo;
import com.go.freeform.ui.MenuHome;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.go.freeform.ui.player.FFPlayerActivity;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Set;

import org.json.JSONObject;

/**
 * Activity showing the landing page of a show, movie or collection.
 */
@Deprecated
public class ShowPageActivity extends ABCBaseActivity implements OnModalCloseListener,
        ModalHandler, ShowPageViewController.PlayVideoHandler, OnFragmentSwitchListener, HomeView.FeedItemLauncher,
        VideoOnDemandActivity.VideoItemLauncher, OnScheduleItemActionListener,
        MenuHome.onClickMenuOptions {

    /**
     * Request code given to _toLanding when selectFeedItem opens another landing page from this
     * one.
     */
    public static final int HOME_TO_SHOW_PAGE_REQUEST = 5;
    public static final int LIVE_TV_TO_SHOW_PAGE_REQUEST = 6;
    /**
     * Fragment tag for the one modal slot; isModalShowing, displayModalFragment and onBackPressed
     * all find the modal by this tag.
     */
    public static final String MODAL = "MODAL";
    /**
     * Same value as the platform's RESULT_OK; killActivity returns it with an "animate" extra when
     * it animates out.
     */
    public static final int RESULT_CODE = -1;
    /**
     * Parsed detail content. It stays null until loadShowData's response arrives or
     * onFFContentSelected replaces it, and it is written under the activity's lock.
     */
    FFContent _showContent;
    /**
     * Set once in onCreate from the feed item's content name, then pushed to the controller and
     * helper on each resume.
     */
    private String showName;
    private static String TAG = "ShowPageActivity";
    @Deprecated
    private Feed _feedData;
    @Deprecated
    private Guide[] _guides;
    /**
     * Created in onCreate and released by clear(), so it is null after the activity starts
     * finishing.
     */
    private AddFeedModalDialogHelper _helper;
    private ShowPageViewController _viewController;
    private GoToLandingTransition _toLanding;
    /**
     * The item being shown. It comes from ABCFamily at creation and is swapped by
     * onFFContentSelected, and the loaders and telemetry all read it.
     */
    FFFeedItem _feedItem;

    /**
     * One-shot guard against double taps: each launcher clears it before starting an activity, and
     * onCreate, onResume and onFFContentSelected set it again, so a second tap is ignored until
     * this screen resumes.
     */
    private boolean _isClickAllowed;
    /**
     * Set by presentPreferences after a successful return from the player, and consumed by
     * onCloseModal, which then restarts playback.
     */
    private boolean _isMenuInPreferencesMode;
    @Deprecated
    private FeedItemVideo<?> _showData;
    /**
     * Filled asynchronously by the setSiteSection callback. It stays null until the first lookup
     * answers, so a player launched before that gets a null SITE_SECTION_ID.
     */
    private String _siteSection;
    /**
     * Milliseconds from request start to response or error. It is zero until then, so
     * trackPageView sends nothing for the onResume that follows onCreate.
     */
    private long dataLoadTime;
    FFShortForm shortformatData;

    private OnScheduleItemActionListener _onScheduleItemActionListener;

    /**
     * Returns the name of the show, or an empty string.
     */
    public String getShowName() {
        // Lazily replaces null with "", so callers never receive null.
        if( showName == null )
            showName = "";
        return showName;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The selected item must be set before this activity starts; without it the activity
        // finishes before any layout or request, and nothing below runs.
        this._feedItem = ABCFamily.get().getSelectedFFFeedItem();
        if (_feedItem == null){
            finish();
            return;
        }
        else if (getIntent().getBooleanExtra("deep_link", false)){
            AnalyticsManager.trackAppLaunchDeeplink(this._feedItem);
        }
         
        sendFacebookLog();

		// The cast-capable layout is used only when Play Services are available, and the cast
		// button below is looked up only in that case.
		boolean servicesAvailable = FFUtil.checkPlayServices(getApplicationContext());
		if (servicesAvailable)
			setContentView(R.layout.show_page_main);
		else
			setContentView(R.layout.show_page_main_no_cast);

        // At this point _showContent is normally still null, so the name comes from the feed
        // item's content, or "" if that content is missing.
        showName = _showContent != null ? _showContent.name : _feedItem != null && _feedItem.content != null ? _feedItem.content.name : "";

        _viewController = new ShowPageViewController(findViewById(R.id.show_page_container), this, _feedItem.content, showName);
        _viewController.setVideoSelectListener(this);

        if (servicesAvailable) {
	        MediaRouteButton _castButton = (MediaRouteButton)findViewById(R.id.show_cast_button);
	        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), _castButton);
        }

        // Create ModalDialog Helper
        _helper = new AddFeedModalDialogHelper(this, this, this);

        // Starts the async request; its callbacks use _viewController and _helper, which already
        // exist by this line.
        loadShowData();

        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            intent.getStringExtra("VIDEO");
            intent.getStringExtra("VIDEO");
            intent.getBooleanExtra("IS_MOVIE", false);
        }

        // The transition animates from the controller's view; ScheduleItemClickHelper uses it to
        // open landing pages from schedule actions.
        _toLanding = new GoToLandingTransition(this, _viewController.getView());
        _onScheduleItemActionListener = new ScheduleItemClickHelper(this, _toLanding);
        _isClickAllowed = true;

        if (Display.isTablet()) {
            setupMenu();
        }
        setupMiniController();
	}

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Runs on every focus gain, not only the first, so the event "<page constant> -
            // <content name>" is engaged again each time the window regains focus.
            Apptentive.engage( this, AppEventConstants.kFFPageShowLanding + " - " + this._feedItem.content.name );
            ABCFamilyLog.d( "AppTentive", "Fire event: " + AppEventConstants.kFFPageShowLanding + " - " + this._feedItem.content.name );
        }
    }

    public FFContent getShowContent(){
        return this._showContent;
    }
    @Deprecated
    public FeedItemVideo<?> getShowData() {
        return _showData;
    }

    public View getRootView() {
        return _viewController != null ? _viewController.getView() : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 1001 is the request code used by both launchVideoOnDemand overloads; a successful return
        // switches the menu into preferences mode.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            presentPreferences();
            return;
        }
    }

    @Override
    protected void onMenuLoaded() {
        super.onMenuLoaded();
    }

    /**
     * Builds the URL from the fixed API base plus the content's api_endpoint. Success and error
     * callbacks both record elapsed time and send a page view, so load time is reported either
     * way. Only a successful parse updates _showContent and the view.
     */
    private void loadShowData() {
        if (_feedItem != null) {
            final long beginTime = System.currentTimeMillis();

            final String showUrl = "https://api.mobile.example" + this._feedItem.content.api_endpoint;

            StringRequest request = new StringRequest(showUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dataLoadTime = System.currentTimeMillis() - beginTime;
                            trackPageView();

                            // Custom deserializers let nested FFFeedItem and FFContent fields be
                            // built as their concrete subtypes.
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.registerTypeAdapter(FFFeedItem.class, new FFFeedItemDeserializer());
                            gsonBuilder.registerTypeAdapter(FFContent.class, new FFContentDeserializer());
                            Gson gson = gsonBuilder.create();

                            FFContent content;

                            // The target class follows the feed item's kind. Movies also start
                            // loadMoreTitles for their collection, and unknown kinds parse as base
                            // FFContent.
                            if (_feedItem.isMovie()) {
                                content = GsonInstrumentation.fromJson(gson, response, FFMovie.class);
                                //Get remaining content
                                loadMoreTitles((FFMovie) content);
                            } else if (_feedItem.isShow()) {
                                content = GsonInstrumentation.fromJson(gson, response, FFShow.class);
                            } else if (_feedItem.isCollection()) {
                                content = GsonInstrumentation.fromJson(gson, response, FFCollection.class);
                            } else
                                content = GsonInstrumentation.fromJson(gson, response, FFContent.class);

                            // Holds the same lock as loadMoreTitles, so content assignment and the
                            // view update are not interleaved. After clear() the content is kept
                            // but nothing is rendered.
                            synchronized (ShowPageActivity.this) {
                                _showContent = content;
                                // Starts a site-section lookup keyed on the content id; its answer
                                // lands later in _siteSection.
                                setSiteSection("-1", _showContent.id, -1);

                                if (_viewController != null) {
                                    _viewController.setFeedItems(_showContent, _helper);
                                }
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dataLoadTime = System.currentTimeMillis() - beginTime;
                            trackPageView();

                            // Queues an api_error telemetry event that carries the failed URL.
                            TelemetryManager.getInstance().addToQueue(new EventError("api_error", "001-0304-400", error).setApiRequest(showUrl));
                        }
                    });

            ABCFamily.get().getRequestManager().addRequest(request);
        }
    }

    /**
     * Sends a page_view only once a load has finished. The tab name falls back to "latest" when
     * there is no controller or tab. Example: a response after 350 ms sets dataLoadTime to 350,
     * and the next onResume queues page_view with 350.
     */
    private void trackPageView() {
        if (this.dataLoadTime > 0) {
            String currentTabName = null;
            if( this._viewController != null && this._viewController.getSelectedTabName() != null )
                currentTabName = this._viewController.getSelectedTabName();
            else
                currentTabName = "latest";
            EventPage pageEvent = new EventPage("page_view", this._feedItem, "Show", currentTabName).setDataLoadTime(dataLoadTime);
            TelemetryManager.getInstance().addToQueue(pageEvent);
        }
    }

    /**
     * Runs only for movies that have a movies_collection, and fetches that collection's endpoint.
     * The movie and the parsed collection are both passed to the controller so it can show them as
     * more titles.
     */
    private void loadMoreTitles(FFMovie movie) {
        if (movie != null && movie.movies_collection != null) {
            final String showUrl = "https://api.mobile.example" + movie.movies_collection.api_endpoint;

            StringRequest request = new StringRequest(showUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeAdapter(FFFeedItem.class, new FFFeedItemDeserializer());
                        Gson gson = gsonBuilder.create();

                        // Only the FFFeedItem deserializer is registered here, unlike in
                        // loadShowData.
                        FFCollection collection = GsonInstrumentation.fromJson(gson, response, FFCollection.class);

                        synchronized (ShowPageActivity.this) {
                            if (_viewController != null) {
                                _viewController.setMoreTitles(movie, collection);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        TelemetryManager.getInstance().addToQueue(new EventError("api_error", "001-0000-400", error).setApiRequest(showUrl));
                    }
                });

            ABCFamily.get().getRequestManager().addRequest(request);

        }
    }

    /**
     * When requests are canceled, an empty Feed is substituted so the controller still gets a
     * render call with whatever guides exist.
     */
    @Override
    protected void handleCanceledRequests(Set<BaseRequest> canceledRequests) {
        super.handleCanceledRequests(canceledRequests);

        if (_feedData == null) {
            _feedData = new Feed();
        }

        if (_viewController != null) {
            _viewController.setFeedItems(_feedData, _guides, _helper);
        }
    }

    /**
     * Legacy feed listener. It waits for guides when a collection feed exists and guides are not
     * loaded yet; between this and the browse listeners, whichever finishes second does the
     * render.
     */
    @Deprecated
    private SimpleResponseListener<Feed> _responseListener = new SimpleErrorResponseListener<Feed>(this, Feed.class, false) {
        @Override
        public void process(Feed response) {
            if (response != null) {
                _feedData = response;

                if (_showData.getCollectionFeed() != null && _guides == null) {
                    // Require guides
                } else {
                    _viewController.setFeedItems(_feedData, _guides, _helper);
                }
            }
        }
    };

    @Deprecated
    private SimpleResponseListener<CollectionFeed> _browseEpisodeResponseListener = new SimpleErrorResponseListener<CollectionFeed>(this,
            CollectionFeed.class, true) {

        @Override
        public void process(CollectionFeed response) {

            // Short-form loading starts even when the response is null.
            loadShortFormatVideos();

            if (response != null) {
                ABCFamilyLog.d(TAG, response.toString());
                _guides = response.getFeedItems();
                String videoId = "";
                try {
                    // Treats the first guide as a Season and takes its first episode's video id.
                    // An empty array, a wrong type or a null list is caught and logged, and the
                    // site section is left as it was.
                    Season seasonData = (Season)_guides[0];
                    videoId = ( (Episode) seasonData.getEpisodeList().get(0) ).getVideoId();
                    setSiteSection( "-1", videoId,-1);
                }catch (Exception e){
                    Log.e(TAG, "Error ocurred when trying to get FWId from video service", e);
                }
                // Require full feed data
                if (_showData.getDetailedFeed() != null && _feedData == null) {
                    // Feed should be loaded before guides
                } else {
                    _viewController.setFeedItems(_feedData, _guides, _helper);
                }
            }
        }
    };

    @Deprecated
    private SimpleResponseListener<MovieCollectionFeed> _browseMovieGuideResponseListener = new SimpleErrorResponseListener<MovieCollectionFeed>(this,
            MovieCollectionFeed.class, true) {

        @Override
        public void process(MovieCollectionFeed response) {

            loadShortFormatVideos();

            if (response != null) {
                ABCFamilyLog.d(TAG, response.toString());
                _guides = response.getFeedItems();
                String videoId = "";
                try {
                    // For movie guides, the first entry is cast to MovieItem and its video id
                    // seeds the site-section lookup; failures are logged as above.
                    MovieItem content = (MovieItem)_guides[0];
                    videoId = content.getVideoId();
                    setSiteSection( "-1", videoId,-1);
                }catch (Exception e){
                    Log.e(TAG, "Error ocurred when trying to get FWId from video service", e);
                }
                // Require full feed data
                if (_showData.getDetailedFeed() != null && _feedData == null) {
                    // Feed should be loaded before guides
                } else {
                    _viewController.setFeedItems(_feedData, _guides, _helper);
                }
            }
        }
    };

    @Deprecated
    public void loadBrowseItems(String urlSuffix) {
        if (_showData instanceof FeedItemShow) {
            ABCFamily.get().getRequestManager().add(new APIRequest(urlSuffix, _browseEpisodeResponseListener));
        } else if (_showData instanceof FeedItemCollection) {
            ABCFamily.get().getRequestManager().add(new APIRequest(urlSuffix, _browseMovieGuideResponseListener));
        }
    }

    @Override
    public boolean isModalShowing() {
        return getFragmentManager().findFragmentByTag(MODAL) != null;
    }

    @Override
    public void displayModalFragment(Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replace keeps a single fragment in the modal container under MODAL, and the back-stack
        // entry lets back or popBackStack remove it.
        transaction.replace(R.id.show_page_modal_container, fragment, MODAL);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: modal, then drawer menu, then leaving the page. For a
        // FeedModalFragment it only turns off the fade animation here; other modals go through
        // onCloseModal.
        Fragment modalFrag = getFragmentManager().findFragmentByTag(MODAL);

        if (modalFrag != null) {
            if (modalFrag instanceof FeedModalFragment) {
                ((FeedModalFragment) modalFrag).setModalFadeAnimation(false);
            }
            else
                onCloseModal("");
        }
        else if (isMenuOpen) {
            closeMenu("");
        }
        else {
            killActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Zero animation resources suppress the default exit transition. A finishing activity
        // releases its controller here rather than waiting for onDestroy.
        overridePendingTransition(0, 0);
        if (isFinishing()) {
            clear();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unlike trackPageView, a missing tab name stays null for page_exit.
        String currentTabName = null;
        if( this._viewController != null && this._viewController.getSelectedTabName() != null )
            currentTabName = this._viewController.getSelectedTabName();
        
        EventPage pageEvent = new EventPage("page_exit", this._feedItem, "Show", currentTabName);
        TelemetryManager.getInstance().addToQueue(pageEvent);

        // The listener exists only when setupMenu ran (tablets), hence the null check before
        // unregistering it.
        if (onAuthenticationChanged != null) {
            ABCFamily.get().getEntitlementService().removeEventListener("AuthenticationChangedEvent", onAuthenticationChanged);
            onAuthenticationChanged = null;
        }

        // A repeat call does nothing because clear() nulls the controller on its first run, and
        // onPause may already have made that run.
        clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables clicks after returning from a launched activity, then refreshes the show name
        // and analytics for this page.
        _isClickAllowed = true;
        _viewController.resume();

        FFMvpdAuthActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeShowLanding;
        if (_viewController != null)
            _viewController.setShowName(showName);

        if( _helper != null )
            _helper.setShowName( showName );
        
        TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageShowLanding, showName);

        trackPageView();

        ABCFamily.get().setAnalyticIds();
    }

    private void clear() {
        // Releases the controller and the objects built around it; killActivity and the null
        // checks elsewhere treat a null controller as "already cleared".
        if (_viewController != null) {
            _viewController.destroy();
            _viewController = null;
            _toLanding = null;
            _helper = null;
        }
    }

    /**
     * Go back to previous Activity.
     * 
     * @param v
     */
    public void goBackClick(View v) {
        killActivity();
    }

    /**
     * Finishes this Activity, animating it out when an animation handler is available.
     */
    private void killActivity() {
        // With the controller gone it just finishes if not yet destroyed, logging any failure.
        // Without an animation handler it finishes directly. Otherwise it sets the result and
        // starts the vertical exit animation, unless the exit animation is already on, so repeated
        // back presses do not restart it.
        if (_viewController == null) {
            try {
                if (!isDestroyed()) {
                    finish();
                }
            } catch (Exception e) {
                ABCFamilyLog.e(TAG, "Tried finishing ShowPageActivity but failed.", e);
            }
            return;
        }

        if( _viewController.getAnimationHandler() == null )
        {
            finish();
            return;
        }
        if (!_viewController.getAnimationHandler().isAnimateOutOn()) {
            Intent intent = new Intent();
            intent.putExtra("animate", true);
            setResult(RESULT_CODE, intent);
            _viewController.getAnimationHandler().startVerticalTransitionAnimation( false );
        }
    }

    private void clearCurrentWebViewFragment() {
        FragmentManager fragmentManager = getFragmentManager();

        // Looks up a web view fragment by its fixed tag; commitAllowingStateLoss lets the removal
        // go through even after state was saved.
        WebViewFragment fragment = (WebViewFragment) fragmentManager.
                findFragmentByTag("WEB_VIEW_FRAGMENT_TAG");

        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onPlayVideo() {
        ABCFamilyLog.d("FFAPI", "ShowPageActivity.onPlayVideo: " + _showContent.getClass() );
        
        // Shows launch as non-movie and movies as movie, each with its partner_api_id as the
        // video; collections and base content start nothing.
        if( _showContent instanceof FFShow ) {

            FFShow showContent = (FFShow) _showContent;
            launchVideoOnDemand(showContent.api_endpoint, showContent.partner_api_id,"",false);
        }
        else if( _showContent instanceof FFMovie ) {
            FFMovie showContent = (FFMovie) _showContent;
            launchVideoOnDemand(showContent.api_endpoint, showContent.partner_api_id,"",true);
        }
    }

    @Override
    public void onVideoSelected( String videoUrl, String id, boolean isMovie ) {
        // Passes the selection straight to the player launcher; an empty or null URL is ignored
        // there.
        launchVideoOnDemand(videoUrl, id,"",isMovie);
    }

    @Override
    public void onFFContentSelected( FFContent selectedContent ) {

        // Reuses this activity for a new selection instead of starting another one. Shows are
        // matched by partner_api_id and other content by id; analytics get the endpoint string
        // when there is one, else the feed item. The controller is then reset, the transition and
        // helper rebuilt, and the data fetched again.
        this._showContent = selectedContent;
        if( selectedContent instanceof FFShow ){
            FFShow selectedShow = (FFShow) selectedContent;
            this._feedItem = ABCFamily.get().getShowWithId( selectedShow.partner_api_id);
        }
        else
            this._feedItem = ABCFamily.get().getCollectionItemById( selectedContent.id );
        ABCFamily.get().setSelectedFFFeedItem(_feedItem);
        ABCFamily.get().setAnalyticsFeedItem( selectedContent.api_endpoint != null ? selectedContent.api_endpoint : this._feedItem );

        //Reset the view controller and do next fetch
        _viewController.updateShowPageViewController( selectedContent );
        _viewController.setVideoSelectListener( this );
        _toLanding = new GoToLandingTransition(this, _viewController.getView());
        _onScheduleItemActionListener = new ScheduleItemClickHelper(this, _toLanding);
        _isClickAllowed = true;

        this.loadShowData();
    }

    @Override
    public void onSignInSelected() {
        AuthenticationUtility.signIn(this);
    }

    /**
     *
     * @param episodeUrl URL for Episode feed data
     * @param season Season of video to play
     * @param show The show name for the video
     */
    @Deprecated
    private void launchVideoOnDemand(String episodeUrl, Integer season, String show) {
        // Check that URL is not null
        if (episodeUrl == null) {
            return;
        }

        // Check if another click occurred before opening another activity
        if (!_isClickAllowed) {
            return;
        } else {
            _isClickAllowed = false;
        }

        // Start video on demand activity
        final Intent intent = new Intent(this, VideoOnDemandActivity.class);

        intent.putExtra("SITE_SECTION_ID", _siteSection);
        intent.putExtra("VIDEO", episodeUrl);
        if (season != null) {
            intent.putExtra("SEASON", season.intValue());
        }
        if (show != null) {
            intent.putExtra("SHOW", show);
        }
        startActivityForResult(intent, 1001);
    }

    /**
     * The endpoint is only checked for null or empty and is not put in the intent; the player
     * receives videoId, the movie flag and the current site section. Its result arrives in
     * onActivityResult under 1001.
     */
    private void launchVideoOnDemand(String endPoint, String videoId, String show, boolean isMovie) {
        // Check that URL is not null
        if (endPoint == null || endPoint.equals(""))
            return;

        // Check if another click occurred before opening another activity
        if (!_isClickAllowed) {
            return;
        } else {
            _isClickAllowed = false;
        }

        final Intent intent = new Intent(this, FFPlayerActivity.class);
        intent.putExtra("VIDEO", videoId);
        intent.putExtra("IS_MOVIE", isMovie);
        intent.putExtra("SITE_SECTION_ID", _siteSection);

        this.startActivityForResult(intent, 1001);
    }

    public void presentPreferences() {
        // The flag is set only when a menu exists, so on phones a return from the player changes
        // nothing.
        if (menuHome != null) {
            _isMenuInPreferencesMode = true;
        }
    }

    @Override
    public void selectFeedItem(FFFeedItem selectedItem) {
        // Do nothing if user clicked on null feed item or there are several
        // clicks
        if (selectedItem == null) {
            return;
        } else if (!_isClickAllowed) {
            return;
        }
        _isClickAllowed = false;

        // Check that feed item has a show page
        if (selectedItem.hasLandingPage()) {
            ABCFamily.get().setSelectedFFFeedItem(selectedItem);
            ABCFamily.get().setAnalyticsFeedItem(selectedItem.content);

            Intent intent = new Intent(this, ShowPageActivity.class);

            // Tablets open the new page without animation and phones animate it; both use
            // HOME_TO_SHOW_PAGE_REQUEST.
            if( Display.isTablet() ) {
                _toLanding.noAnimation(intent, HOME_TO_SHOW_PAGE_REQUEST);
            }
            else {
                _toLanding.animate(intent, HOME_TO_SHOW_PAGE_REQUEST);
            }
        }
    }

    @Override
    public void onScheduleItemAction(final int actionType, final WatchScheduleVideo video) {
        // Delegates to the helper built in onCreate or onFFContentSelected.
        _onScheduleItemActionListener.onScheduleItemAction(actionType, video);
    }

    /**
     * Each call starts its own async lookup, and every answer overwrites _siteSection, so when
     * content-id and guide-video lookups overlap, the last one to answer wins. The log text is
     * fixed whatever the input.
     */
    public void setSiteSection( final String siteSectionId, final String fwId, final int eventType) {
        Log.d( "abcfamilysitesection", "Site section NOT found in hardcoded values. Video request");
        FreewheelSiteSectionHelper.CShowListener siteListener = new FreewheelSiteSectionHelper.CShowListener() {
            @Override
            public void ready(String siteSection) {
                _siteSection = siteSection;
            }
        };

        FreewheelSiteSectionHelper.createFwIdRequest(siteSectionId, fwId, eventType, this, siteListener);
    }

    private void sendFacebookLog(){
        // Builds a bundle with the content title and only writes it to the debug log.
        Bundle params = new Bundle();
        params.putString( AppEventConstants.EVENT_PARAM_TITLE, this._feedItem.content.name );
        ABCFamilyLog.d(AppEventConstants.TAG, params.toString() );
    }

    @Deprecated
    private void loadShortFormatVideos() {
        // Only shows have short-form videos; the URL is built from the show id plus "/shortform".
        // The JSON object is turned back into a string so Gson can map it to FFShortForm, and its
        // videos go to the controller.
        if (_feedItem.isShow()) {
            final String showUrl = "https://api.mobile.example" + "/api/shows/" + ((FFShow) _feedItem.content).id + "/shortform";
            ABCFamilyLog.d("ShortForm", "Requesting: " + showUrl);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, showUrl, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ABCFamilyLog.d("ShortForm", JSONObjectInstrumentation.toString(response));
                            Gson gson = new Gson();
                            shortformatData = GsonInstrumentation.fromJson(gson, JSONObjectInstrumentation.toString(response), FFShortForm.class);
                            if (shortformatData != null)
                                _viewController.setShortformatList(shortformatData.videos);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ABCFamilyLog.d("ShortForm", "ERROR: " + error.networkResponse);
                        }
                    });
            ABCFamily.get().getRequestManager().addRequest(request);
        }
    }

	boolean isMiniControllerVisible = false;
	MiniControllerFragment miniController;
	public void setupMiniController() {
		// Found through the support fragment manager, whereas modals use the platform
		// FragmentManager.
		miniController = (MiniControllerFragment) getSupportFragmentManager().findFragmentById(R.id.cast_mini_controller);
	}

	public void showMiniController(boolean shouldBeShown) {
		// Does nothing until the mini controller fragment and its view exist.
		if (miniController == null || miniController.getView() == null)
			return;
		isMiniControllerVisible = shouldBeShown;
		if (isMiniControllerVisible)
			miniController.getView().setVisibility(View.VISIBLE);
		else
			miniController.getView().setVisibility(View.GONE);
	}

    //---------------------------------------------------------------------------
	// ---------------- Menu Code ----------------------
	//---------------------------------------------------------------------------
    boolean isMenuOpen;
    /**
     * Set only on tablets by setupMenu; closeMenu and openMenu do nothing while it is null.
     * isMenuOpen is kept in step by drawer callbacks, the icon and openMenu/closeMenu, and is read
     * by onBackPressed and onCloseModal.
     */
    DrawerLayout drawerLayout;
    ImageView ivMenu;

    MenuHome menuHome;

    private void setupMenu() {
        // Set a listener that will be notified when the drawer is opened or
        // closed

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closing the drawer also runs onCloseModal, so closing it while in preferences mode pops
        // the back stack and restarts playback.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}

            @Override
            public void onDrawerStateChanged(int newState) {}

            @Override
            public void onDrawerOpened(View drawerView) {
                isMenuOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isMenuOpen = false;
                onCloseModal("Show Landing");
            }

        });

        RelativeLayout menuContainer = (RelativeLayout) findViewById(R.id.menu_container);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) menuContainer.getLayoutParams();
        // The drawer panel width comes from the shared tablet menu width.
        params.width = FFGlobalData.get().getMenuTabletScreenWidth();
        menuContainer.requestLayout();

        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        ivMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggles the left drawer from the menu icon and updates isMenuOpen without
                // waiting for the drawer callbacks.
                if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT, true);
                    isMenuOpen = false;
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT, true);
                    isMenuOpen = true;
                }
            }
        });

        updateLogo();

        onAuthenticationChanged = new EventListener() {
            @Override
            public void notifyEvent(Event event) {
                // Posts to the UI thread so updateLogo runs on the main thread whichever thread
                // sends the event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateLogo();
                    }
                });
            }
        };

        ABCFamily.get().getEntitlementService().addEventListener("AuthenticationChangedEvent", onAuthenticationChanged);
    }

    private void updateLogo() {
        if (isDestroyed() || isFinishing())
            return;
    }

    EventListener onAuthenticationChanged;

    @Override
    public void closeMenu(String pageName) {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
            isMenuOpen = false;
        }
    }

    @Override
    public void openMenu() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.LEFT);
            isMenuOpen = true;
        }
    }

    @Override
    public void onCloseModal( String pageName ) {
        final FragmentManager fragmentManager = getFragmentManager();

        if( _isMenuInPreferencesMode ) {
            _isMenuInPreferencesMode = false;

            if ( isMenuOpen ) {
                closeMenu( "" );
            }
            fragmentManager.popBackStack();
            onPlayVideo();
        }
        else if(menuHome != null)
            menuHome.onCloseModal();
    }

    @Override
    public void switchFragment(Fragment fragment) {
        // Forwards to the menu when one exists; otherwise the request is dropped.
        if( menuHome != null ) {
            menuHome.switchFragment(fragment);
        }
    }

    @Deprecated
    private void loadSocialFeed() {}
}
