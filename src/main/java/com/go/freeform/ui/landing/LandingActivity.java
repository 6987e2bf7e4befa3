/*
 * Hosts one landing screen, choosing among movie, show, grid collection, collection and live
 * fragments by an intent extra and placing it in a shared container. Launch extras also drive
 * deep-link analytics, toolbar visibility and a title in place of the logo. Cast button visibility
 * follows cast state through subscriptions that onResume creates and onStop clears. A cast session
 * that starts while this activity is in front triggers a Nonstop check that can end the session.
 * The fragment reports page and module titles back here, and these are sent as telemetry when the
 * close button is tapped.
 */
package com.go.freeform.ui.landing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.utility.Foreground;
import co.dorrilia.utility.Display;

import com.adobe.mobile.Config;
import com.bumptech.glide.Glide;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.cast.FFCastManagerObservers;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.BrazeManager;
import com.go.freeform.util.FFUtil;
import com.google.android.gms.cast.framework.CastState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Implements the fragment callback interface, so fragments can pass telemetry titles and ask for
 * the toolbar to be shown.
 */
public class LandingActivity extends AppCompatActivity implements LandingFragment.LandingFragmentInterface {

    /**
     * Intent extra keys; GridCollectionLandingFragment reads LANDING_ENDPOINT and LANDING_TITLE
     * from this activity's intent itself.
     */
    public static final String LANDING_ITEM_TYPE = "landing_item_type";
    public static final String LANDING_ENDPOINT = "landing_endpoint";
    public static final String LANDING_TITLE = "landing_title";
    public static final String SHOW_TITLE = "show_title";
    public static final String PLAY_VIDEO_DEEPLINK = "play_video_deeplink";
    public static final String LANDING_PARTNER_API_ID = "partner_api_id";
    public static final String LANDING_SEASON = "landing_season";
    public static final String LANDING_URL_NAME = "url_name";

    /**
     * Values for the LANDING_ITEM_TYPE extra; onCreate maps each one to its fragment, and the -1
     * default matches none, so no fragment is added.
     */
    public static final int MOVIE_LANDING = 0;
    public static final int SHOW_LANDING = 1;
    public static final int GRID_COLECCTION_LANDING = 2;
    public static final int COLLECTION_LANDING = 3;
    public static final int LIVE_LANDING = 4;

    /**
     * Static, so it is shared by every instance and keeps "deeplink" after a deep-link launch;
     * nothing in this class sets it back.
     */
    public static String _source = "general click";

    public static boolean accessThroughHome = true;
    public final String TAG = "[" + this.getClass().getSimpleName() + "]";
    /**
     * Set when a fragment is created, or found by container id after recreation; used only to
     * forward window focus.
     */
    Fragment currentFragment;

    DrawerLayout drawerLayout;
    TextView fragmentTitle;

    private FFCastManager _castManager;

    MediaRouteButton ivCastButton;
    View invisibleCastButton;

    boolean playVideoDeeplink;

    ImageView ivClose;
    /**
     * Stays 0 unless the launch was a deep link carrying LANDING_SEASON.
     */
    private int deeplinkShowSeason = 0;
    private Boolean fromDeepLink = false;

    private String pageTitle;
    private String moduleTitle;
    private String subModuleTitle;

    /**
     * Holds the cast observers. onStop clears it rather than disposing it, because a disposed
     * CompositeDisposable rejects later adds, and onResume re-subscribes into the same instance.
     */
    private CompositeDisposable _compositeDisposable;
    // Nonstop checks of started cast sessions. Their dialog outlives onStop, so they are disposed
    // in onDestroy.
    private final CompositeDisposable _nonstopChecks = new CompositeDisposable();

    int landingItemType;
    ImageView logo;

    Toolbar toolbar;
    String title;

    /**
     * True only for the movie, show and collection screens; onResume then allows in-app messages,
     * and onPause always turns them off again.
     */
    boolean brazeModalShouldDisplay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested orientation is set before super.onCreate, so the first layout pass already
        // uses it.
        setOrientation();
        super.onCreate(savedInstanceState);

        // Picks a layout without cast views when Google Play services are unavailable.
        setContentView(FFUtil.checkPlayServices(this)?R.layout.activity_landing:R.layout.activity_landing_nocast
                );

        if(getIntent() != null){
            landingItemType = getIntent().getIntExtra(LANDING_ITEM_TYPE, -1);
            title = getIntent().getStringExtra(LANDING_TITLE);
            playVideoDeeplink = getIntent().getBooleanExtra(PLAY_VIDEO_DEEPLINK, false);
            fromDeepLink = getIntent().getBooleanExtra("deep_link", false);
            //Evaluate Deep Links and set objects for analytics
            if(getIntent().getBooleanExtra("deep_link", false)){
                _source = "deeplink";
                FFContent content = new FFContent();
                content.id = getIntent().getStringExtra(LANDING_PARTNER_API_ID);
                content.name = getIntent().getStringExtra(LANDING_TITLE);
                deeplinkShowSeason = getIntent().getIntExtra(LANDING_SEASON, 0);
                AnalyticsManager.trackAppLaunchDeeplink(content);
            }
        }

        _castManager = ABCFamily.get().getCastManager();
        _compositeDisposable = new CompositeDisposable();

        //Initialize the UI elements
        setupView();
        setupToolbar();
        setupListeners();

        //Display the proper fragment
        if (savedInstanceState == null) {
            if (landingItemType == MOVIE_LANDING) {
                movieLandingFragment();
                brazeModalShouldDisplay = true;
            } else if (landingItemType == SHOW_LANDING) {
                showLandingFragment();
                brazeModalShouldDisplay = true;
            } else if (landingItemType == GRID_COLECCTION_LANDING) {
                // Grid and live screens leave brazeModalShouldDisplay false, so in-app messages
                // are never enabled for them.
                gridCollectionLandingFragment();
            } else if (landingItemType == COLLECTION_LANDING) {
                collectionLandingFragment();
                brazeModalShouldDisplay = true;
            } else if (landingItemType == LIVE_LANDING) {
                liveLandingFragment();
            }
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        }


    }


    @Override
    public void onResume() {
        super.onResume();

        // Adobe Lifecycle Setup
        Config.collectLifecycleData(this);

        if(brazeModalShouldDisplay){
            BrazeManager.setCanDisplayAnyInAppMessage(true);
        }

        // onStop cleared the subscriptions, so they are recreated here when none are held.
        if (_castManager != null && _compositeDisposable != null && _compositeDisposable.size() == 0) {
            subscribeToChromecastManagerObservers();
        }


    }



    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
        BrazeManager.setCanDisplayAnyInAppMessage(false);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (_compositeDisposable != null) {
            _compositeDisposable.clear();
        }

        // Frees Glide's in-memory image cache while the screen is not visible.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        _nonstopChecks.dispose();
    }

    /**
     * Basically the Observer handler
     */
    private void subscribeToChromecastManagerObservers() {
        if (_compositeDisposable != null) {
            // Cast state 1 hides the cast button
            _compositeDisposable.add(FFCastManagerObservers.getInstance().onCastStateChangedObserver
                    .subscribe(castState -> {
                        // Grid and live screens always hide the cast button, whatever the cast
                        // state.
                        if (landingItemType == GRID_COLECCTION_LANDING || landingItemType == LIVE_LANDING) {
                            ivCastButton.setVisibility(View.GONE);
                            return;
                        }
                        if (ivCastButton == null || _castManager == null) {
                            return;
                        }
                        if (castState == CastState.NO_DEVICES_AVAILABLE) {
                            ivCastButton.setVisibility(View.GONE);

                        } else {
                            ivCastButton.setVisibility(View.VISIBLE);
                        }
                    })
            );

            // Session-start events are moved to the main thread, while state changes above run on
            // whichever thread emits them.
            _compositeDisposable.add(FFCastManagerObservers.getInstance().onSessionStartedObserver
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(castInfo -> {
                        // Only the activity in the foreground runs the check, so background
                        // landing activities do not each react to the same session.
                        if (!Foreground.get().isThisActivityOnForeground(this)) {
                            return;
                        }

                        // Added to _nonstopChecks rather than _compositeDisposable, so onStop's
                        // clear does not cancel a check that is still showing its dialog.
                        _nonstopChecks.add(NonstopManager.INSTANCE.cantEarnPointsViewingWithNonstopMessage(this)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(value -> {
                                    ABCFamilyLog.i(TAG, "onSessionStarted Chromecast shouldContinue: " + value);
                                    // A false result means viewing should not continue, so the
                                    // cast session is ended.
                                    if (!value && _castManager != null) {
                                        _castManager.endCurrentCastSession();
                                    }
                                }, throwable -> {
                                    //End the cast session when the Nonstop check fails
                                    if (_castManager != null && _castManager.getSessionManager() != null) {
                                        // Passing true to the Cast framework's endCurrentSession
                                        // also stops casting on the receiver.
                                        _castManager.getSessionManager().endCurrentSession(true);
                                    }
                                }));

                    })
            );
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSetLandingTelemetryInformation(String pageTitle, String moduleTitle, String subModuleTitle) {
        // Stored for the close button's click and page_exit telemetry events, which are sent only
        // once a page title has been reported.
        this.pageTitle = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
    }

    @Override
    public void displayToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && this != null) {
            // Posted to the UI thread, so a fragment can call this from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toolbar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Apptentive Fragment window focus change delegate
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus is passed on only when the current fragment implements the callback, as
        // GridCollectionLandingFragment does.
        if(currentFragment instanceof FragmentWindowFocusChanged){
            ((FragmentWindowFocusChanged) currentFragment).onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Sets up the toolbar, hiding it when a video is played from a deep link.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);

        // A deep link that plays a video starts with the toolbar hidden; displayToolbar can show
        // it again later.
        if (playVideoDeeplink) {
            toolbar.setVisibility(View.GONE);
        }

        setSupportActionBar(toolbar);
    }

    private void setupView() {
        // Cast Views
        if (_castManager != null) {
            // Cast views are looked up only when a cast manager exists, so without one
            // ivCastButton stays null and later cast handling is skipped.
            ivCastButton = findViewById(R.id.cast_button);
            invisibleCastButton = findViewById(R.id.cast_invisible_button);

            if (MvpdAuthUtility.getAllowMirroring()) {
                invisibleCastButton.setVisibility(View.GONE);
            } else {
                //Show a transparent view that overlaps Cast button (hidden) to display "no casting outside of home" popup
                if (landingItemType == MOVIE_LANDING || landingItemType == SHOW_LANDING) {
                    invisibleCastButton.setVisibility(View.VISIBLE);
                    // Raised above the cast button so the overlay, not the button, receives the
                    // tap.
                    invisibleCastButton.bringToFront();
                    final Context context = this;
                    invisibleCastButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            new AlertDialog.Builder(context)
                                    .setTitle("Casting of this video is not allowed outside your home.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create().show();
                        }
                    });
                }
            }
            //Invisible overlay button end

        }

        // The Drawer
        drawerLayout = findViewById(R.id.drawer_layout);
        ivClose = findViewById(R.id.iv_close);
        fragmentTitle = findViewById(R.id.fragment_title);
        logo = findViewById(R.id.freeform_logo);

        // Grid and live screens with a non-empty title show that title in place of the logo.
        if ((landingItemType == GRID_COLECCTION_LANDING || landingItemType == LIVE_LANDING)
                && title != null && !title.isEmpty()) {
            fragmentTitle.setVisibility(View.VISIBLE);
            fragmentTitle.setText(title);
            logo.setVisibility(View.GONE);
        }

        if (ivCastButton == null || _castManager == null) {
            return;
        }

        int currentCastState = _castManager.getCurrentCastState();

        if (landingItemType == GRID_COLECCTION_LANDING || landingItemType == LIVE_LANDING) {
            ivCastButton.setVisibility(View.GONE);
            return;
        }

        // Cast state 1 hides the cast button
        if (currentCastState == CastState.NO_DEVICES_AVAILABLE) {
            ivCastButton.setVisibility(View.GONE);
        } else {
            ivCastButton.setVisibility(View.VISIBLE);
            if (_castManager != null) {
                _castManager.setupCastButton(getApplicationContext(), ivCastButton);
            }
        }
    }

    public void setupListeners() {
        // Maps the landing type to an analytics page name; an unknown type falls through with an
        // empty page name.
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String page = "";
                switch (landingItemType) {
                    case MOVIE_LANDING:
                        page = AppEventConstants.kFFPageMovieLanding;
                        break;
                    case SHOW_LANDING:
                        page = AppEventConstants.kFFPageShowLanding;
                        break;
                    case COLLECTION_LANDING:
                    case GRID_COLECCTION_LANDING:
                        page = AppEventConstants.COLLECTION_VIEW;
                        break;
                    case LIVE_LANDING:
                        page = AppEventConstants.kFFPageLive;
                        break;
                }

                AnalyticsManager.trackSimpleClick(page, "close", 0);

                // Telemetry events are queued only after the fragment has reported a page title
                // through onSetLandingTelemetryInformation.
                if (pageTitle != null) {
                    TelemetryManager.getInstance().addToQueue(
                            new EventPage("click", pageTitle, moduleTitle, subModuleTitle).
                                    setClick("button", "close")
                    );
                    TelemetryManager.getInstance().addToQueue(
                            new EventPage("page_exit", pageTitle, moduleTitle, subModuleTitle)
                    );
                }

                // Closes the landing screen after the events have been queued.
                finish();
            }
        });

        if (ivCastButton != null) {
            // Uses the same page mapping as the close button, tagged as a Chromecast click.
            ivCastButton.setOnClickListener(view -> {
                String page = "";
                switch (landingItemType) {
                    case MOVIE_LANDING:
                        page = AppEventConstants.kFFPageMovieLanding;
                        break;
                    case SHOW_LANDING:
                        page = AppEventConstants.kFFPageShowLanding;
                        break;
                    case COLLECTION_LANDING:
                    case GRID_COLECCTION_LANDING:
                        page = AppEventConstants.COLLECTION_VIEW;
                        break;
                    case LIVE_LANDING:
                        page = AppEventConstants.kFFPageLive;
                        break;
                }

                AnalyticsManager.trackSimpleClick(page, "Chromecast", 0);

            });

        }


        // The drawer stays closed and cannot be opened by a swipe.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Each of these helpers replaces whatever is in frame_layout with a new fragment tagged with
     * its class name and records it as currentFragment.
     */
    private void showLandingFragment() {
        currentFragment = new ShowLandingFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, currentFragment, currentFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    private void movieLandingFragment() {
        currentFragment = new MovieLandingFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, currentFragment, currentFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    private void gridCollectionLandingFragment() {
        currentFragment = new GridCollectionLandingFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, currentFragment, currentFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    private void collectionLandingFragment() {
        currentFragment = new CollectionLandingFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, currentFragment, currentFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    private void liveLandingFragment() {
        currentFragment = new LiveLandingFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, currentFragment, currentFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Locks phones to portrait; tablets follow the orientations the user allows
     */
    private void setOrientation() {
        // Tablets follow the user's allowed rotations, and phones are kept in portrait.
        if (Display.isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Returns the LANDING_SEASON value, which is read only for deep-link launches.
     */
    public int getDeeplinkShowSeason() {
        return deeplinkShowSeason;
    }

    public Boolean getFromDeepLink() {
        return fromDeepLink;
    }

    /**
     * Implemented by fragments that need window focus changes; onWindowFocusChanged forwards to
     * the current fragment through this interface.
     */
    public interface FragmentWindowFocusChanged {
        void onWindowFocusChanged(boolean hasFocus);
    }
}
