/*
 * Routes an incoming link to a screen of the app. onCreate sets the layout, clears returnToHome
 * and starts Amplitude and Firebase Analytics. When the base class calls onMenuLoaded, the launch
 * intent goes to Firebase Dynamic Links, and a Facebook deferred app link fetch starts as well. A
 * Firebase link is routed by handleFirebaseDeepLink. With no Firebase link, or on failure,
 * checkForDeepLink reads the intent's own URI, which handleDeepLink routes, and then finishes.
 * Most present methods start a target activity and set returnToHome, so onResume sends the user to
 * HomeActivity on coming back. Each routed link queues a telemetry event and stores utm query
 * parameters as Amplitude user properties.
 */
package co.dorrilia.abc.view.deeplinking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.data.feed.items.base.FeedItemVideo;
import co.dorrilia.abc.utility.DeepLinkingUtility;
import co.dorrilia.abc.view.show.ShowPageActivity;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.facebook.applinks.AppLinkData;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventApp;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.ui.HomeActivity;
import com.go.freeform.ui.player.FFLivePlayerActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.util.Set;

/**
 * This is the activity that will handle deep linking
 */
@Deprecated
public class DeepLinkingActivity extends ABCBaseActivity {

    /**
     * Intent extra key, set to true on intents for ShowPageActivity and VideoOnDemandActivity that
     * start here.
     */
    public static final String DEEP_LINK = "deep_link";
    /**
     * 1000 * 60 * 60 = 3,600,000 ms, a one-hour Amplitude session timeout.
     */
    public static final int AMPLITUDE_TIMEOUT = 1000 * 60 * 60;

    /**
     * Set by the present methods that launch a screen; onResume checks it when the user comes back
     * to this activity.
     */
    private boolean returnToHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deep_linking);

        // Starts false, so the onResume that follows onCreate does not jump home before any link
        // is handled.
        returnToHome = false;

        requestPlacement();

        // Enables foreground session tracking with the one-hour timeout defined above.
        Amplitude.getInstance().initialize(this, "YOUR_AMPLITUDE_API_KEY")
                .enableForegroundTracking(getApplication())
                .setSessionTimeoutMillis(AMPLITUDE_TIMEOUT);

        FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only true after a target screen was launched, so returning here from that screen goes to
        // HomeActivity.
        if (returnToHome) {
            showHome();
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onMenuLoaded() {
        super.onMenuLoaded();

        // The Facebook callback gets null when no deferred link exists, and then nothing happens.
        AppLinkData.CompletionHandler completionHandler = new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if (appLinkData != null) {
                    Uri data = appLinkData.getTargetUri();
                    handleDeepLink(data);
                }
            }
        };

        final Intent intent = getIntent();
        // Both lookups are asynchronous and independent; the Firebase result and the deferred app
        // link each route on their own when they arrive.
        checkFirebaseDeeplink(intent);

        AppLinkData.fetchDeferredAppLinkData(
                this,
                getString(R.string.facebook_app_id),
                completionHandler
        );
    }

    /**
     * Used when Firebase has no link: only an ACTION_VIEW intent carrying a URI is routed, and
     * anything else goes home.
     */
    private void checkForDeepLink(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            handleDeepLink(data);
        } else {
            presentShows();
        }

        // Only this path finishes the activity; links handled through Firebase leave it in the
        // stack, where returnToHome applies.
        finish();
    }

    private void handleDeepLink(Uri data) {
        // Video types open the player with isMovie false and the movie type with true; unknown
        // types fall back to home.
        int type = DeepLinkingUtility.getDeepLinkTypeFromData(data);
        if (type == DeepLinkingUtility.SHOWS_HOME_PAGE_DEEP_LINK_TYPE) {
            // home
            presentShows();
        } else if (type == DeepLinkingUtility.LIVE_PAGE_DEEP_LINK_TYPE) {
            // live TV
            presentLiveTV();
        } else if (type == DeepLinkingUtility.SHOW_DETAIL_DEEP_LINK_TYPE || type == DeepLinkingUtility.COLLECTION_PAGE_DEEP_LINK_TYPE) {
            // show or collection
            presentShowOrCollection(data);
        } else if (type == DeepLinkingUtility.SHOW_VIDEO_DEEP_LINK_TYPE || type == DeepLinkingUtility.COLLECTION_VIDEO_DEEP_LINK_TYPE) {
            presentVideo(data, false);
        } else if (type == DeepLinkingUtility.SHOW_MOVIE_DEEP_LINK_TYPE) {
            // movie
            presentVideo(data, true);
        } else {
            presentShows();
        }
        // Queued for every link routed here, including ones that fell back to home.
        TelemetryManager.getInstance().addToQueue(new EventApp("app_deep_link"));
        amplitudeTrackDeeplinkData(data);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the task and removes the
     * activities above it.
     */
    private void presentShows() {
        returnToHome = true;
        //Need to GO To Home Activity.
        Intent intentToHome = new Intent(this, HomeActivity.class);
        intentToHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intentToHome);
    }

    private void presentShowOrCollection(Uri data) {
        FFFeedItem item;

        final int notFoundMessageResId;
        // The type is read from the URI again so show and collection links can share this method.
        int type = DeepLinkingUtility.getDeepLinkTypeFromData(data);
        if (type == DeepLinkingUtility.SHOW_DETAIL_DEEP_LINK_TYPE) {
            String showId = DeepLinkingUtility.getShowIdFromDataForType(data);
            notFoundMessageResId = R.string.show_not_found;
            item = ABCFamily.get().getShowWithId(showId);
        } else {
            // A collection id is looked up first as a video feed and then as a collection item.
            String id = DeepLinkingUtility.getCollectionIdFromData(data);
            notFoundMessageResId = R.string.collection_not_found;
            item = ABCFamily.get().getVideoFeedById(id);
            if (item == null) {
                item = ABCFamily.get().getCollectionItemById(id);
            }
        }

        // The static type FFFeedItem selects the overload that sets returnToHome and the DEEP_LINK
        // extra.
        if (item != null) {
            presentFeedVideoItem(item);
        } else {
            // Posted to the UI thread so the toast works whatever thread the link callback uses;
            // no screen is opened and returnToHome is left unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DeepLinkingActivity.this, getString(notFoundMessageResId),
                            Toast.LENGTH_LONG).show();

                }
            });
        }
    }

    /**
     * A null video id shows a toast and opens nothing.
     */
    private void presentVideo(Uri data, boolean isMovie) {
        String playPath = DeepLinkingUtility.getVideoIdFromData(data);
        if (playPath != null) {
            presentVideoOnDemand(playPath, isMovie);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DeepLinkingActivity.this, getString(R.string.video_not_found),
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Opens live TV without intent flags and records the deep-link launch for analytics.
     */
    private void presentLiveTV() {
        returnToHome = true;
        //Need to GO To Live TV Activity.
        AnalyticsManager.trackAppLaunchDeeplink();
        Intent intentToLiveTv = new Intent(this, FFLivePlayerActivity.class);
        startActivity(intentToLiveTv);
    }

    /**
     * Unlike the overload below, this one sets neither returnToHome nor the DEEP_LINK extra.
     */
    @Deprecated
    private void presentFeedVideoItem(FeedItemVideo<?> item) {
        ABCFamily.get().setSelectedFeedItem(item);

        Intent intentToShows = new Intent(this, ShowPageActivity.class);
        startActivity(intentToShows);
    }

    private void presentFeedVideoItem(FFFeedItem item) {
        returnToHome = true;
        ABCFamily.get().setSelectedFFFeedItem(item);

        Intent intentToShows = new Intent(this, ShowPageActivity.class);
        intentToShows.putExtra(DEEP_LINK, true);
        startActivity(intentToShows);
    }

    /**
     * Returns without navigating and leaves returnToHome unchanged when there is no play path.
     */
    private void presentVideoOnDemand(String playPath, boolean isMovie) {
        if (playPath == null) {
            return;
        }
        returnToHome = true;
        Intent intent = new Intent(this, VideoOnDemandActivity.class);
        // The player reads "VIDEO" for the path and "IS_MOVIE" to choose between movie and episode
        // playback.
        intent.putExtra("VIDEO", playPath);
        intent.putExtra("IS_MOVIE", isMovie);
        intent.putExtra(DEEP_LINK, true);
        startActivityForResult(intent, 1001);
    }

    //////////FIREBASE//////////

    private void checkFirebaseDeeplink(final Intent intent) {
        // The listeners are scoped to this activity, so the Tasks API drops them once the activity
        // stops.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;
                        // Null data means the intent held no dynamic link, so the plain intent is
                        // checked instead.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            handleFirebaseDeepLink(deepLink);
                        } else {
                            checkForDeepLink(intent);
                        }

                        Log.d("DEEPLINK", "Got Dynamic Link: " + deepLink);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed lookup falls back to the plain intent the same way.
                        Log.d("DEEPLINK", "getDynamicLink Failure:" + e);
                        checkForDeepLink(intent);
                    }
                });
    }

    private void handleFirebaseDeepLink(Uri deepLink) {
        // Unlike the plain path, a movie link opens a landing page and an episode link opens the
        // player as non-movie; any other type opens nothing but is still counted and tracked.
        int type = DeepLinkingUtility.getFirebaseDeepLinkTypeFromData(deepLink);

        if (type == DeepLinkingUtility.SHOWS_HOME_PAGE_DEEP_LINK_TYPE) {
            // home
            presentShows();
        } else if (type == DeepLinkingUtility.LIVE_PAGE_DEEP_LINK_TYPE) {
            // live TV
            presentLiveTV();
        } else if (type == DeepLinkingUtility.SHOW_DETAIL_DEEP_LINK_TYPE || type == DeepLinkingUtility.COLLECTION_PAGE_DEEP_LINK_TYPE || type == DeepLinkingUtility.SHOW_MOVIE_DEEP_LINK_TYPE) {
            // show, collection or movie landing
            firebasePresentShowLanding(getIdFromLink(deepLink), type);
        } else if (type == DeepLinkingUtility.SHOW_EPISODE_DEEP_LINK_TYPE) {
            firebasePresentVideo(getIdFromLink(deepLink), false);
        }
        TelemetryManager.getInstance().addToQueue(new EventApp("app_deep_link"));

        amplitudeTrackDeeplinkData(deepLink);
    }

    /**
     * The id is the last path segment, so ".../show/abc123" gives "abc123". A null link gives "",
     * and a URI without a path gives null.
     */
    private String getIdFromLink(Uri deepLink) {
        String id = "";
        if (deepLink != null) {
            id = deepLink.getLastPathSegment();
        }
        return id;
    }

    /**
     * Each query parameter whose name contains "utm" is stored twice. For ?utm_source=mail,
     * "initial_utm_source" is set only if it has no value yet, and "utm_source" is overwritten
     * with "mail" on every link. A null URI still sends an empty identify.
     */
    private void amplitudeTrackDeeplinkData(Uri data) {
        Identify identify = new Identify();
        Set<String> queryParamsNames = data != null ? data.getQueryParameterNames() : null;

        if (queryParamsNames != null) {
            for (String name : queryParamsNames) {
                if (name.contains("utm")) {
                    String prefixedName = "initial_" + name;
                    identify.setOnce(prefixedName, data.getQueryParameter(name));

                    identify.set(name, data.getQueryParameter(name));
                }
            }
        }

        Amplitude.getInstance().identify(identify);

        String identifyLog = "Setting Deeplink User Props: " + identify.toString();

        Log.d("AMPLITUDE", identifyLog);
    }

    /**
     * A collection is looked up only as a collection item, not as a video feed; types other than
     * show and collection search the featured data as movies.
     */
    private void firebasePresentShowLanding(String id, int deepLinkType) {
        final int fallbackMessageId;

        FFFeedItem showData = null;

        if (deepLinkType == DeepLinkingUtility.SHOW_DETAIL_DEEP_LINK_TYPE) {
            fallbackMessageId = R.string.show_not_found;
            showData = ABCFamily.get().getShowWithId(id);
        } else if (deepLinkType == DeepLinkingUtility.COLLECTION_PAGE_DEEP_LINK_TYPE) {
            fallbackMessageId = R.string.collection_not_found;
            showData = ABCFamily.get().getCollectionItemById(id);
        } else {
            fallbackMessageId = R.string.movie_not_found;
            showData = ABCFamily.get().searchFeaturedDataForId(id);
        }

        if (showData != null) {
            presentFeedVideoItem(showData);
        } else {
            // If nothing is found, a toast is shown and home opens, unlike
            // presentShowOrCollection, which opens nothing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DeepLinkingActivity.this, getString(fallbackMessageId),
                            Toast.LENGTH_LONG).show();

                }
            });

            // If guid isn't found present home
            presentShows();
        }
    }

    /**
     * A null id shows a toast and opens home; a non-null id, even an empty one, goes to the
     * player.
     */
    private void firebasePresentVideo(String id, boolean isMovie) {
        if (id != null) {
            presentVideoOnDemand(id, isMovie);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DeepLinkingActivity.this, getString(R.string.video_not_found),
                            Toast.LENGTH_LONG).show();
                }
            });

            // If guid isn't found present home
            presentShows();
        }
    }



    /**
     * CLEAR_TOP is used without SINGLE_TOP, so under the standard launch mode an existing
     * HomeActivity is finished and created again.
     */
    private void showHome() {
        Intent i = new Intent(this, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
