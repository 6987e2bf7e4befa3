/*
 * Shows the landing screen for one show: it fetches the show record, then its cast and extras,
 * keeps them in an activity-scoped ShowLandingViewModel, and binds them to a header (artwork,
 * title, description, play, resume, trailer and notification controls) and a tabbed pager.
 * onCreateView reads the endpoint pieces from the activity intent and finds the views; onResume
 * either requests the show when none is cached or rebuilds the UI from the cached model. The
 * overridden parse callbacks decode JSON text with Gson and post UI work to the main looper.
 * refreshViewUI builds the header and the episodes tab, and refreshExtraList then appends extras,
 * clips and cast tabs, each at most once per fragment instance.
 */
package com.go.freeform.ui.landing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.utility.Foreground;
import co.dorrilia.utility.Display;

import com.apptentive.android.sdk.Apptentive;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.adapter.LandingPagerAdapter;
import com.go.freeform.data.adapter.ShowLabelAdapter;
import com.go.freeform.data.models.LandingFragmentItem;
import com.go.freeform.data.viewmodels.AnalyticsViewModel;
import com.go.freeform.data.viewmodels.ShowLandingViewModel;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFEpisode;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaCast;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaExtra;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaShow;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.NotificationsPrimerActivity;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.util.FFCustomTextView;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FontCache;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Landing page for a single show; as a LandingActivity.FragmentWindowFocusChanged it receives
 * window focus changes, which it turns into an Apptentive event.
 */
public class ShowLandingFragment extends LandingFragment implements LandingActivity.FragmentWindowFocusChanged {

    /**
     * Set by foregroundListener when the app goes to the background and cleared at the end of
     * refreshViewUI; while it is true, refreshViewUI leaves the selected season alone instead of
     * resetting it to the continue-watching episode's season.
     */
    private boolean background;

    /**
     * Captured in onAttach; most callbacks check it for null before posting work to its main
     * looper, and it supplies the string resources used for labels and telemetry.
     */
    Context _activityContext;

    TextView _showInfo;

    ImageView _showImage;

    /**
     * The play button's label also serves as state: clickListener compares it with the sign-in
     * string to decide whether to record a show-landing auth trigger.
     */
    TextView _playText;

    View _playButton;

    /**
     * Bound to the same view id as _landingSectionPlayIcon, so both fields refer to one ImageView
     * and setting either changes the same icon.
     */
    ImageView _playButtonIcon;

    View _trailerButton;

    TabLayout _tabs;

    ViewPager _viewPager;

    View _landingContinueWatchingView;

    View _landingShowInfoView;

    RecyclerView _landingLabelRecyclerView;

    FFCustomTextView _description;

    View _continueWatchingClickableView;

    TextView _landingTitle;

    TextView _availabilityNotice;

    ImageView _continueWatchingImage;

    TextView _continueWatchingTitle;

    ImageView _continueWatchingPlayIcon;

    ProgressBar _continueWatchingProgress;

    /**
     * Same view as _playButtonIcon (landing_play_button_icon); the first-episode branch of
     * refreshViewUI sets its image.
     */
    ImageView _landingSectionPlayIcon;

    TextView _continueWatchingLabel;

    /**
     * Label of the sign-in resume button; refreshViewUI writes the computed button string here
     * when the resume episode needs sign-in.
     */
    TextView _continueWatchingPlayButtonText;

    /**
     * Sign-in variant of the resume control; visible only while the continue-watching episode
     * requires sign-in and the user is not authenticated.
     */
    View _continueWatchingPlayButton;

    ProgressBar _progressBar;

    AppBarLayout _appBarLayout;

    ImageView _continueWatchingLockIcon;

    ImageView _lockButtonIcon;

    NestedScrollView nestedScrollView;

    ImageView blurImage;

    FrameLayout frameLayout;

    /**
     * Tablet-only resume control; on phones findViewById is not called for it, so it stays null
     * and every use is null-checked.
     */
    View resumeWatchingButton;

    TextView resumeWatchingTitle;

    TextView resumeWatchingDuration;

    TextView resumeWatchingButtonText;

    ImageView resumeWatchingIcon;

    /**
     * ConstraintLayout that holds the show artwork; setThumbnail clones its constraints to change
     * the image's aspect ratio and margins.
     */
    ConstraintLayout imageView;

    View _notificationRemindMe;

    TextView _notificationText;

    View _notificationContainer;


    /**
     * Content of the app bar whose minimum height setAppBarLayoutMinHeight adjusts.
     */
    View appBarLayoutContent;

    /**
     * One-shot flags for refreshExtraList: each becomes true once its data has been checked, even
     * if the list was empty, so a tab is never added twice.
     */
    boolean hasExtra;
    boolean hasClips;
    boolean hasCast;

    /**
     * Show title from the intent; available before the show record loads and used for analytics,
     * the auth activity and the Apptentive event name.
     */
    String showTitle;

    /**
     * Activity-scoped model holding the show, extras, cast, endpoint, tab position and create
     * counter, so cached data outlives a re-created view of this fragment.
     */
    private ShowLandingViewModel showLandingViewModel;
    /**
     * Child tab fragments are kept so updateTelemetryData can push new page, module and sub-module
     * titles to them.
     */
    private EpisodesFragment episodesFragment;
    private ExtrasFragment extrasFragment;
    private ClipsFragment clipsFragment;
    private ShowCastFragment castFragment;

    /**
     * Title of the tab in view; starts as the episodes tab title and is changed in onPageSelected,
     * and feeds telemetry as the sub-module title.
     */
    private String currentTabTitle;


    ArrayList<FFStormIdeaCast> cast;

    /**
     * Intent values that request* combine into a URL, tried in the order endpoint, sectionName,
     * partnerApiId.
     */
    String partnerApiId;
    String sectionName;
    String endpoint;

    /**
     * Created once by refreshViewUI with the episodes tab and handed to viewPagerAdapter;
     * refreshExtraList appends further tabs and then calls notifyDataSetChanged.
     */
    ArrayList<LandingFragmentItem> pagerFragments;
    private ShowLabelAdapter adapter;
    LandingPagerAdapter viewPagerAdapter;

    /**
     * Registered in onCreateView and removed in onDestroy; only the background transition has an
     * effect.
     */
    Foreground.Listener foregroundListener = new Foreground.Listener() {
        @Override
        public void onBecameForeground() {
        }

        @Override
        public void onBecameBackground() {
            background = true;
        }
    };
    /**
     * Shared by the main play button and the tablet resume button; it plays the continue-watching
     * episode when there is one and otherwise the first episode, and does nothing if both are
     * null.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FFStormIdeaVideo ffVideo = null;
            if (showLandingViewModel.getShow().getContinueWatching() != null) {
                ffVideo = showLandingViewModel.getShow().getContinueWatching();
            } else {
                ffVideo = showLandingViewModel.getShow().getFirstEpisode();
            }
            if (ffVideo != null) {
                // Case-insensitive match against the sign-in label, which refreshViewUI sets only
                // when there is no continue-watching episode and the first episode needs sign-in
                // while the user is unauthenticated; in that case the auth trigger is recorded
                // before launching.
                if (_playText.getText().toString().equalsIgnoreCase(_activityContext.getString(R.string.show_landing_play_sign_in))) {
                    FFMvpdAuthActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeShowLanding;
                    FFGlobalData.get().setAuthTriggeredOnLanding(true);
                }
                AnalyticsManager.trackVideoSelectedClick(FFVideo.stormIdeaVideoToFFVideo(ffVideo), "Show", _playText.getText().toString(), 0);

                // The telemetry event carries the show title, or an empty string when no show is
                // loaded, plus the current tab title as context.
                TelemetryManager.getInstance().addToQueue(new EventPage("click", "Show Landing", showLandingViewModel.getShow() != null ? showLandingViewModel.getShow().getTitle() : "", currentTabTitle).setClick("button", _activityContext.getString(R.string.show_landing_play_button_text)));
                FFGlobalData.launchVideoOnDemand(getContext(), ffVideo);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept so later callbacks can reach resources and the main looper; everything that posts
        // UI work checks this field first.
        this._activityContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the container's context, so container must not be null when this fragment
        // creates its view.
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_show_landing, container, false);
        if (_activityContext != null) {
            // Registering the listener and fetching the view model from the activity happen only
            // once a context is attached; the model is shared with anything else scoped to the
            // same activity.
            Foreground.get(getActivity()).addListener(foregroundListener);
            showLandingViewModel = ViewModelProviders.of(getActivity()).get(ShowLandingViewModel.class);
        }
        // Bumps the create counter so the next onResume can tell a fresh view from a plain resume;
        // see the tracking check there.
        showLandingViewModel.addToOnCreateCounter(1);

        endpointName = "Show";
        // Missing extras leave endpoint, partnerApiId, sectionName and showTitle null;
        // requestShowInfo falls back through them in turn.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            endpoint = intent.getStringExtra("landing_endpoint");
            partnerApiId = intent.getStringExtra("partner_api_id");
            sectionName = intent.getStringExtra("url_name");
            showTitle = intent.getStringExtra("show_title");
        }
        pageName = AppEventConstants.kFFPageShow;
        // The episodes tab is the first page, so its title is the starting tab title.
        currentTabTitle = _activityContext.getString(R.string.show_landing_episodes_tab_title);


        // setupViews must run before setupListeners because the listeners attach to the views it
        // finds.
        updateTelemetryData();
        setupViews(rootView);
        setupListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no cached show a network request starts; otherwise the header and tabs are rebuilt
        // from the model, posted to the main looper so the work runs after this lifecycle callback
        // returns.
        if (showLandingViewModel.getShow() == null) {
            requestShowInfo();
        }
        else if(_activityContext!=null){
            new Handler(_activityContext.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshViewUI();
                    refreshExtraList();
                }
            });

        }
        // Example: after onCreateView the count is 1, so the first onResume skips this and resets
        // it to 0; a later resume with the same view sees 0 and tracks the page. A first load is
        // tracked in parseData instead.
        if (showLandingViewModel.getShow() != null && showLandingViewModel.getOnCreateCount() == 0) {
            AnalyticsManager.trackPageAppeared(FFContent.stormIdeaContentToFFContent(showLandingViewModel.getShow()), "Show", AnalyticsManager.nameFormater(showTitle));
        }
        showLandingViewModel.setOnCreateCount(0);

        // Static title consumed by the auth activity; onDestroy resets it to an empty string.
        FFMvpdAuthActivity.setShowTitle(showTitle);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (_activityContext != null) {
            // Releases Glide's in-memory image cache when the screen is no longer visible.
            Glide.get(_activityContext).clearMemory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getActivity() != null) {
            // Unregisters the foreground listener added in onCreateView so it does not outlive
            // this fragment.
            Foreground.get(getActivity()).removeListener(foregroundListener);
        }
        FFMvpdAuthActivity.setShowTitle("");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews(View rootView) {
        appBarLayoutContent = rootView.findViewById(R.id.appbar_layout_content);
        _progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar_landing);
        // Tints the loading spinner with the app's primary colour.
        _progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_color), PorterDuff.Mode.SRC_IN);
        _appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar_layout);
        _showImage = (ImageView) rootView.findViewById(R.id.landing_image);
        _playButton = rootView.findViewById(R.id.landing_play_button);
        _playButtonIcon = (ImageView) rootView.findViewById(R.id.landing_play_button_icon);
        _lockButtonIcon = (ImageView) rootView.findViewById(R.id.landing_lock_button_icon);
        _playText = (TextView) rootView.findViewById(R.id.landing_play_button_text);
        _landingSectionPlayIcon = (ImageView) rootView.findViewById(R.id.landing_play_button_icon);
        _trailerButton = rootView.findViewById(R.id.landing_trailer_button);
        _description = (FFCustomTextView) rootView.findViewById(R.id.landing_description);
        _showInfo = (TextView) rootView.findViewById(R.id.landing_extra_info);
        _tabs = (TabLayout) rootView.findViewById(R.id.landing_tabs);
        _viewPager = (ViewPager) rootView.findViewById(R.id.landing_view_pager);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.landing_nested_scroll_view);

        // Toggles whether parent views may intercept touches so the nested scroll view cooperates
        // with its scrolling parents.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Let parents intercept touch events.
                        nestedScrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Stop parents from intercepting touch events.
                        nestedScrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                }

                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // normally after this listener runs.
                return false;
            }
        });

        _landingContinueWatchingView = rootView.findViewById(R.id.landing_continue_watching);
        _landingShowInfoView = rootView.findViewById(R.id.landing_play_section);
        _landingLabelRecyclerView = (RecyclerView) rootView.findViewById(R.id.landing_label_container);
        imageView = (ConstraintLayout) rootView.findViewById(R.id.imageView);
        _continueWatchingClickableView = rootView.findViewById(R.id.resume_watching_thumbanil);
        _continueWatchingImage = (ImageView) rootView.findViewById(R.id.continue_watching_image);
        _continueWatchingTitle = (TextView) rootView.findViewById(R.id.resume_watching_content);
        _continueWatchingPlayIcon = (ImageView) rootView.findViewById(R.id.resume_play_icon);
        _continueWatchingLockIcon = (ImageView) rootView.findViewById(R.id.resume_lock_icon);
        _continueWatchingProgress = (ProgressBar) rootView.findViewById(R.id.continue_watching_progress_bar);
        _continueWatchingLabel = (TextView) rootView.findViewById(R.id.resume_watching_label);
        _continueWatchingPlayButtonText = (TextView) rootView.findViewById(R.id.sign_in_text);
        _continueWatchingPlayButton = rootView.findViewById(R.id.sign_in_resume_button);
        _landingTitle = (TextView) rootView.findViewById(R.id.landing_title);
        _availabilityNotice = (TextView) rootView.findViewById(R.id.landing_availability_notice);
        _notificationContainer = rootView.findViewById(R.id.notification_container);
        _notificationText = (TextView) rootView.findViewById(R.id.notification_copy_text);
        _notificationRemindMe = rootView.findViewById(R.id.remind_me_container);

        // these views exist only in the tablet layout
        if (Display.isTablet()) {
            resumeWatchingTitle = (TextView) rootView.findViewById(R.id.resume_watching_title);
            resumeWatchingDuration = (TextView) rootView.findViewById(R.id.resume_watching_duration);
            resumeWatchingButton = rootView.findViewById(R.id.continue_watching_tablet);
            resumeWatchingButtonText = (TextView) rootView.findViewById(R.id.continue_watching_tablet_play);
            resumeWatchingIcon = (ImageView) rootView.findViewById(R.id.continue_watching_button_icon);
            blurImage = (ImageView) rootView.findViewById(R.id.blur_image);
        }
        frameLayout = (FrameLayout) rootView.findViewById(R.id.frame_layout);

        if (Display.isTablet()) {
            // The cast assumes the play button's parent is a LinearLayout in the tablet layout;
            // any other parent would throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) _playButton.getLayoutParams();
            layoutParams.leftMargin = 0;
            _playButton.requestLayout();
        }
        // The app bar and pager stay hidden, with the spinner showing, until refreshViewUI has a
        // show to display.
        _appBarLayout.setVisibility(View.GONE);
        // Progress is set from a percent-complete value, so the maximum is 100.
        _continueWatchingProgress.setMax(100);
        _viewPager.setVisibility(View.GONE);
    }

    private void setupListeners() {
        _playButton.setOnClickListener(clickListener);
        // Only the tablet layout provides the resume button, so it gets the shared play handler
        // only when present.
        if(resumeWatchingButton!=null){
            resumeWatchingButton.setOnClickListener(clickListener);
        }

        //Handler for trailer play button
        _trailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start trailer
                FFStormIdeaVideo ffVideo = showLandingViewModel.getShow().getTrailer();

                if (ffVideo != null) {
                    AnalyticsManager.trackSimpleClick("Show", _activityContext.getString(R.string.movie_landing_trailer_button_text), 0);
                    TelemetryManager.getInstance().addToQueue(new EventPage("click", "Show Landing", showLandingViewModel.getShow() != null ? showLandingViewModel.getShow().getTitle() : "", currentTabTitle).setClick("button", _activityContext.getString(R.string.movie_landing_trailer_button_text)));
                    FFGlobalData.launchVideoOnDemand(getContext(), ffVideo, true);
                }
            }
        });

        _continueWatchingClickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when there is no continue-watching episode, so taps on the
                // thumbnail are ignored in that state.
                if (showLandingViewModel.getShow().getContinueWatching() != null) {
                    //Resume watching episode
                    FFStormIdeaVideo ffVideo = showLandingViewModel.getShow().getContinueWatching();
                    AnalyticsManager.trackVideoSelectedClick(FFEpisode.stormIdeaVideoToFFEpisode(ffVideo), "Show Landing", AnalyticsManager.nameFormater(ffVideo.getTitle()), 0);
                    TelemetryManager.getInstance().addToQueue(new EventPage("click", "Show Landing", showLandingViewModel.getShow() != null ? showLandingViewModel.getShow().getTitle() : "", currentTabTitle).setClick("cell", showLandingViewModel.getShow(), showLandingViewModel.getShow() != null ? showLandingViewModel.getShow().getTitle() : ""));
                    FFGlobalData.launchVideoOnDemand(getContext(), ffVideo);
                }
            }
        });

        // Shown only when the resume episode needs sign-in and the user is unauthenticated, so it
        // records the show-landing auth trigger unconditionally before launching that episode.
        _continueWatchingPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.trackVideoSelectedClick(FFEpisode.stormIdeaVideoToFFEpisode(showLandingViewModel.getShow().getContinueWatching()), "Show", _continueWatchingPlayButtonText.getText().toString(), 0);
                TelemetryManager.getInstance().addToQueue(new EventPage("click", "Show Landing", showLandingViewModel.getShow() != null ? showLandingViewModel.getShow().getTitle() : "", currentTabTitle).setClick("button", _activityContext.getString(R.string.show_landing_play_sign_in)));
                FFMvpdAuthActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeShowLanding;
                FFGlobalData.get().setAuthTriggeredOnLanding(true);
                FFGlobalData.launchVideoOnDemand(getContext(), showLandingViewModel.getShow().getContinueWatching());
            }
        });
        _viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //no-op
            }

            @Override
            public void onPageSelected(int i) {
                //update tab position when the user swipes
                showLandingViewModel.setTabPosition(i);

                String title = _viewPager.getAdapter().getPageTitle(i).toString();
                // The event is built before currentTabTitle changes, so it reports the previous
                // tab as context and the new tab title as the click target.
                TelemetryManager.getInstance().addToQueue(new EventPage("click", "Show Landing", showLandingViewModel.getShow() != null ? showLandingViewModel.getShow().getTitle() : "", currentTabTitle).setClick("tab", title));

                AnalyticsManager.trackPageAppeared("Show", showLandingViewModel.getShow().getTitle(), title);
                AnalyticsManager.trackSimpleClick("Show", title, i);
                currentTabTitle = title;
                // Pushes the new tab title to the listener and child fragments as the sub-module
                // title.
                updateTelemetryData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //no-op
            }
        });

        _notificationRemindMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the notification primer with the show's notification copy and title as
                // extras.
                Intent intent = new Intent(_activityContext, NotificationsPrimerActivity.class);
                intent.putExtra("notificationCopy", showLandingViewModel.getShow().getNotificationCopy());
                intent.putExtra("showTitle", showLandingViewModel.getShow().getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * Applies the bold font to each tab label by walking the TabLayout's views; it is called again
     * after each adapter change because tab views are rebuilt.
     */
    private void setupTabFonts() {
        if (getContext() == null) {
            return;
        }
        Typeface typeface = FontCache.getTypeFace(_activityContext.getString(R.string.bold), getContext());

        // apply the bold typeface to the text of every tab
        if (_tabs != null) {
            // Relies on the TabLayout's first child being the strip that holds one ViewGroup per
            // tab, whose TextView children are the labels.
            ViewGroup vg = (ViewGroup) _tabs.getChildAt(0);

            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);

                int tabChildCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(typeface);
                    }
                }
            }
        }
    }

    /**
     * Builds the show URL from the base address: the intent's endpoint if non-empty, else
     * /programming/ plus sectionName if non-empty, else /programming/ plus partnerApiId. For
     * example, a null endpoint and sectionName my-show gives base + /programming/my-show.
     */
    private void requestShowInfo() {
        String fullEndpoint = "https://api.catalog.example";
        if (this.endpoint != null && !this.endpoint.isEmpty()) {
            fullEndpoint += this.endpoint;
        } else if (this.sectionName != null && !this.sectionName.equalsIgnoreCase("")) {
            fullEndpoint += "/programming/" + this.sectionName;
        } else {
            fullEndpoint += "/programming/" + this.partnerApiId;
        }
        // Stored so the extras and clips tabs receive it as their section_endpoint argument.
        showLandingViewModel.setEndpoint(fullEndpoint);

        requestData(fullEndpoint);
    }

    /**
     * Same URL choice as requestShowInfo with /extras appended, passed to the inherited
     * requestExtras(String) overload.
     */
    private void requestExtras() {
        String fullEndpoint = "https://api.catalog.example";
        if (this.endpoint != null && !this.endpoint.isEmpty()) {
            fullEndpoint += this.endpoint;
        } else if (this.sectionName != null && !this.sectionName.equalsIgnoreCase("")) {
            fullEndpoint += "/programming/" + this.sectionName;
        } else {
            fullEndpoint += "/programming/" + this.partnerApiId;
        }

        requestExtras(fullEndpoint + "/extras");
    }

    /**
     * Same URL choice as requestShowInfo with /cast appended, passed to the inherited
     * requestCast(String) overload.
     */
    private void requestCast() {
        String fullEndpoint = "https://api.catalog.example";
        if (this.endpoint != null && !this.endpoint.isEmpty()) {
            fullEndpoint += this.endpoint;
        } else if (this.sectionName != null && !this.sectionName.equalsIgnoreCase("")) {
            fullEndpoint += "/programming/" + this.sectionName;
        } else {
            fullEndpoint += "/programming/" + this.partnerApiId;
        }

        requestCast(fullEndpoint + "/cast");
    }

    /**
     * Rebuilds the whole header and the episodes tab from the cached show; it can run many times,
     * so visibility is set explicitly in both branches of each decision.
     */
    public void refreshViewUI() {
        if (getActivity() == null) {
            return;
        }
        // Switches from the loading or error state to the content state before anything else is
        // bound.
        _progressBar.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        _appBarLayout.setVisibility(View.VISIBLE);
        _viewPager.setVisibility(View.VISIBLE);
        // Default label; the branches below replace it with resume, watch-label or sign-in
        // wording.
        String buttonString = _activityContext.getString(R.string.show_landing_play_button_text);

        setThumbnail();

        if (showLandingViewModel.getShow() == null) {
            return;
        }
        if (showLandingViewModel.getShow().getTitle() != null) {
            _landingTitle.setText(showLandingViewModel.getShow().getTitle());
        }
        final FFStormIdeaVideo continueWatchingEpisode = showLandingViewModel.getShow().getContinueWatching();
        final FFStormIdeaVideo trailer = this.showLandingViewModel.getShow().getTrailer();

        // The notification prompt replaces the play button when the app's notifications are
        // disabled and the show has non-empty notification copy; the remind-me control is shown
        // only on tablets.
        if (!NotificationManagerCompat.from(getContext()).areNotificationsEnabled() && showLandingViewModel.getShow().getNotificationCopy() != null && !showLandingViewModel.getShow().getNotificationCopy().isEmpty()) {
            _notificationContainer.setVisibility(View.VISIBLE);
            _playButton.setVisibility(View.GONE);
            if(Display.isTablet()){
                _notificationRemindMe.setVisibility(View.VISIBLE);
            }

            _notificationText.setText(showLandingViewModel.getShow().getNotificationCopy());
        } else {
            _notificationContainer.setVisibility(View.GONE);
            if (Display.isTablet()) {
                _notificationRemindMe.setVisibility(View.GONE);
            }
            // The play button returns when a first episode exists and either the device is a
            // phone, or a tablet with no continue-watching episode, because tablets resume through
            // their own button.
            if (this.showLandingViewModel.getShow().getFirstEpisode() != null && (!Display.isTablet() || (Display.isTablet() && showLandingViewModel.getShow().getContinueWatching() == null))) {
                _playButton.setVisibility(View.VISIBLE);
            }
        }

        if (continueWatchingEpisode != null) {
            if (!background) {
                // Opens the episode list on the season containing the resume episode, except just
                // after a return from the background, so the user's chosen season stays.
                showLandingViewModel.setSelectedSeason(showLandingViewModel.getShow().getSeasonForEpisodeWithID(continueWatchingEpisode.getPartnerApiId()));
            }
            _landingContinueWatchingView.setVisibility(View.VISIBLE);
            _trailerButton.setVisibility(View.GONE);
            buttonString = _activityContext.getString(R.string.landing_continue_watching_title);
            // With a non-empty label the label view shows it and the button reads the
            // collection_landing_watch string, a space, then the label.
            if (continueWatchingEpisode.getLabel() != null && !continueWatchingEpisode.getLabel().isEmpty()) {
                _continueWatchingLabel.setVisibility(View.VISIBLE);
                _continueWatchingLabel.setText(continueWatchingEpisode.getLabel());
                buttonString = _activityContext.getString(R.string.collection_landing_watch) + " " + continueWatchingEpisode.getLabel();
            } else {
                _continueWatchingLabel.setVisibility(View.GONE);
            }
            // Unauthenticated users whose next video needs sign-in get the connect wording
            // instead; authTriggerContent records the show title for the auth flow.
            if (!MvpdAuthUtility.isAuthenticated() && watchNextRequiresAuth()) {
                FFMvpdAuthActivity.authTriggerContent = showLandingViewModel.getShow().getTitle();
                if (continueWatchingEpisode.getLabel() != null && !continueWatchingEpisode.getLabel().isEmpty()) {
                    buttonString = _activityContext.getString(R.string.continue_watching_connect_to_watch) + " " + continueWatchingEpisode.getLabel();
                } else {
                    buttonString = _activityContext.getString(R.string.show_landing_continue_watching_sign_in);
                }
            }

            _continueWatchingTitle.setText(continueWatchingEpisode.getFullEpisodeNumber());
            if (Display.isTablet()) {
                if (resumeWatchingTitle != null) {
                    resumeWatchingTitle.setText(continueWatchingEpisode.getTitle());
                    resumeWatchingDuration.setText(continueWatchingEpisode.getDurationString());
                }
            }
            // Three states: needs sign-in and unauthenticated shows the lock icon and the sign-in
            // resume button and hides the main play button; needs sign-in without gated-content
            // authorization shows locks only; otherwise play icons are shown.
            if (continueWatchingEpisode.requiresSignIn && !MvpdAuthUtility.isAuthenticated()) {
                _continueWatchingPlayIcon.setVisibility(View.GONE);
                _continueWatchingLockIcon.setVisibility(View.VISIBLE);
                _continueWatchingPlayButton.setVisibility(View.VISIBLE);
                _continueWatchingPlayButtonText.setText(buttonString);
                _playButton.setVisibility(View.GONE);
            } else {
                if (!MvpdAuthUtility.isGatedContentAuthorized() && continueWatchingEpisode.requiresSignIn) {
                    _playButtonIcon.setImageResource(R.drawable.ui_icon_lock);
                    _continueWatchingLockIcon.setVisibility(View.VISIBLE);
                    _continueWatchingPlayButton.setVisibility(View.GONE);
                    _continueWatchingPlayIcon.setVisibility(View.GONE);
                } else {
                    _playButtonIcon.setImageResource(R.drawable.landing_play_icon);
                    _continueWatchingPlayIcon.setVisibility(View.VISIBLE);
                    _continueWatchingLockIcon.setVisibility(View.GONE);
                    _continueWatchingPlayButton.setVisibility(View.GONE);
                }
                // On phones the main play button handles resume unless the notification prompt has
                // taken its place; on tablets the dedicated resume button is used instead.
                if (!Display.isTablet()) {
                    if (_notificationContainer.getVisibility() != View.VISIBLE) {
                        _playButton.setVisibility(View.VISIBLE);
                    }
                    if (resumeWatchingButton != null) {
                        resumeWatchingButton.setVisibility(View.GONE);
                    }
                } else {
                    _playButton.setVisibility(View.GONE);
                    if (resumeWatchingButton != null) {
                        resumeWatchingButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (continueWatchingEpisode.getContinueWatching() != null) {
                // Asynchronously checks the resume episode for a valid purchase; results arrive on
                // the main thread and the flag sets the progress bar style and, together with the
                // connection state, the play icons.
                NonstopManager.INSTANCE.isValidNonstopPurchase(continueWatchingEpisode.getPartnerApiId()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        x -> {
                            setProgressBarDrawable(this._continueWatchingProgress, x);
                            setPlayIcon(resumeWatchingIcon, continueWatchingEpisode, x && NonstopManager.INSTANCE.isConnected());
                            setPlayIcon(_continueWatchingPlayIcon, continueWatchingEpisode, x && NonstopManager.INSTANCE.isConnected());

                            this._continueWatchingProgress.setProgress(continueWatchingEpisode.getContinueWatching().getPercentComplete());
                        },
                        e -> {
                            // On error the episode is treated as not purchased, but the progress
                            // value is still applied so the bar shows how far the user got.
                            setProgressBarDrawable(this._continueWatchingProgress, false);
                            setPlayIcon(_continueWatchingPlayIcon, continueWatchingEpisode, false);
                            setPlayIcon(resumeWatchingIcon, continueWatchingEpisode, false);

                            this._continueWatchingProgress.setProgress(continueWatchingEpisode.getContinueWatching().getPercentComplete());
                        });
            }
            if (_continueWatchingImage != null) {
                // Requests the resume thumbnail at the view's current size, cross-fading over 1000
                // ms, with the placeholder colour on load and on error.
                Glide.with(getContext())
                        .load(continueWatchingEpisode.getLandscapeImageUrl(_continueWatchingImage.getWidth(), _continueWatchingImage.getHeight()))
                        .placeholder(R.color.image_cell_place_holder)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                        .error(R.color.image_cell_place_holder)
                        .into(_continueWatchingImage);
            }
            // With a resume episode the description shows that episode's text; otherwise the
            // show's description is used.
            _description.setText(continueWatchingEpisode.getLongDescription());
        } else {
            _landingContinueWatchingView.setVisibility(View.GONE);
            // The trailer button is shown only while there is no resume episode and the show has a
            // trailer.
            if (trailer != null) {
                _trailerButton.setVisibility(View.VISIBLE);
            } else {
                _trailerButton.setVisibility(View.GONE);
            }
            if (this.showLandingViewModel.getShow().getFirstEpisode() != null) {
                // Example: an episode needing sign-in gets the lock and sign-in label when
                // unauthenticated; authenticated but without gated authorization it falls to the
                // final else and gets the lock; every other combination gets the play icon.
                if (this.showLandingViewModel.getShow().getFirstEpisode().requiresSignIn && !MvpdAuthUtility.isAuthenticated()) {
                    FFMvpdAuthActivity.authTriggerContent = showLandingViewModel.getShow().getTitle();
                    buttonString = _activityContext.getString(R.string.show_landing_play_sign_in);
                    _landingSectionPlayIcon.setImageResource(R.drawable.ui_icon_lock);
                } else if (MvpdAuthUtility.isGatedContentAuthorized() && !this.showLandingViewModel.getShow().getFirstEpisode().requiresSignIn) {
                    _landingSectionPlayIcon.setImageResource(R.drawable.landing_play_icon);
                    _playButtonIcon.setImageResource(R.drawable.landing_play_icon);
                } else if (!MvpdAuthUtility.isGatedContentAuthorized() && !this.showLandingViewModel.getShow().getFirstEpisode().requiresSignIn) {
                    _landingSectionPlayIcon.setImageResource(R.drawable.landing_play_icon);
                    _playButtonIcon.setImageResource(R.drawable.landing_play_icon);
                } else if (MvpdAuthUtility.isGatedContentAuthorized() && this.showLandingViewModel.getShow().getFirstEpisode().requiresSignIn) {
                    _landingSectionPlayIcon.setImageResource(R.drawable.landing_play_icon);
                    _playButtonIcon.setImageResource(R.drawable.landing_play_icon);
                } else {
                    _landingSectionPlayIcon.setImageResource(R.drawable.ui_icon_lock);
                    _playButtonIcon.setImageResource(R.drawable.ui_icon_lock);
                }
            }
            _description.setText(this.showLandingViewModel.getShow().getLongDescription());
        }

        // Collapses the description to three lines with an expand drawable.
        _description.makeTextViewResizable(_description, 3, true, _description.getDescriptionDrawable(true));
        // clickListener later reads this label back to detect the sign-in case.
        _playText.setText(buttonString);

        if (Display.isTablet()) {
            if (resumeWatchingButtonText != null) {
                resumeWatchingButtonText.setText(buttonString);
            }
        }

        // The labels list gets a fresh adapter only when labels exist; otherwise any adapter
        // already set is left in place.
        if (showLandingViewModel.getShow().getLabels() != null && showLandingViewModel.getShow().getLabels().size() > 0) {
            adapter = new ShowLabelAdapter(_activityContext, showLandingViewModel.getShow().getLabels());
            LinearLayoutManager layoutManager = new LinearLayoutManager(_activityContext);
            _landingLabelRecyclerView.setLayoutManager(layoutManager);

            _landingLabelRecyclerView.setAdapter(adapter);
        }

        //set availability notice if there is one
        if (showLandingViewModel.getShow().getAvailabilityNotice() != null && !showLandingViewModel.getShow().getAvailabilityNotice().isEmpty() && showLandingViewModel.getShow().getTheme() != null) {
            _availabilityNotice.setVisibility(View.VISIBLE);
            _availabilityNotice.setText(showLandingViewModel.getShow().getAvailabilityNotice());
            if (showLandingViewModel.getShow().getTheme().getTextColor() != null) {
                // Color.parseColor throws IllegalArgumentException on a malformed colour string,
                // so theme colours must be valid colour text.
                _availabilityNotice.setTextColor(Color.parseColor(showLandingViewModel.getShow().getTheme().getTextColor()));
            }
            if (showLandingViewModel.getShow().getTheme().getThemeColor() != null) {
                _availabilityNotice.setBackgroundColor(Color.parseColor(showLandingViewModel.getShow().getTheme().getThemeColor()));
            }
        }

        final String seasonOrEpisodeCountString = showLandingViewModel.getShow().getSeasonOrEpisodeCountString();

        if (seasonOrEpisodeCountString != null && !seasonOrEpisodeCountString.isEmpty() && showLandingViewModel.getShow().getDisplayGenre() != null && !showLandingViewModel.getShow().getDisplayGenre().isEmpty()) {
            // Example: count C, year Y, rating R and genre G give "C - Y - R - G"; without a count
            // the line drops to three parts, and without a genre to "Y - R". Locale.US keeps
            // formatting independent of the device locale.
            _showInfo.setText(String.format(Locale.US, "%1s - %2$s - %3$s - %4$s", showLandingViewModel.getShow().getSeasonOrEpisodeCountString(), showLandingViewModel.getShow().getAirYear(), showLandingViewModel.getShow().getRating(), showLandingViewModel.getShow().getDisplayGenre()));
        } else if (showLandingViewModel.getShow().getDisplayGenre() != null && !showLandingViewModel.getShow().getDisplayGenre().isEmpty()) {
            _showInfo.setText(String.format(Locale.US, "%1$s - %2$s - %3$s", showLandingViewModel.getShow().getAirYear(), showLandingViewModel.getShow().getRating(), showLandingViewModel.getShow().getDisplayGenre()));
        } else {
            _showInfo.setText(String.format(Locale.US, "%1$s - %2$s", showLandingViewModel.getShow().getAirYear(), showLandingViewModel.getShow().getRating()));
        }
        // The tab list is built once; the episodes tab exists only when the show has a first
        // episode, and without one the play button is hidden.
        if (pagerFragments == null) {
            pagerFragments = new ArrayList<>();

            if (showLandingViewModel.getShow().getFirstEpisode() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("episode_show", showLandingViewModel.getShow());

                episodesFragment = new EpisodesFragment();
                episodesFragment.setArguments(bundle);
                episodesFragment.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
                pagerFragments.add(new LandingFragmentItem(episodesFragment, _activityContext.getString(R.string.show_landing_episodes_tab_title)));
            } else {
                _playButton.setVisibility(View.GONE);
            }
        } else if (pagerFragments.size() > 0) {
            // On later refreshes only the first tab is checked; if it is the episodes tab it is
            // given the updated show instead of being recreated.
            LandingFragmentItem item = pagerFragments.get(0);
            if (item.fragment instanceof EpisodesFragment) {
                ((EpisodesFragment) item.fragment).refreshData(showLandingViewModel.getShow());
            }
        }

        // The adapter is created once; later refreshes notify it of changes, and a newly inflated
        // pager and its tabs are bound to it again.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new LandingPagerAdapter(getChildFragmentManager(), pagerFragments);
            _viewPager.setAdapter(viewPagerAdapter);
            _tabs.setupWithViewPager(_viewPager);
        } else {
            viewPagerAdapter.notifyDataSetChanged();
            if (_viewPager.getAdapter() != viewPagerAdapter) {
                _viewPager.setAdapter(viewPagerAdapter);
                _tabs.setupWithViewPager(_viewPager);
            }
        }

        // Tabs may have been rebuilt by setupWithViewPager or notifyDataSetChanged, so the bold
        // font is applied again.
        setupTabFonts();

        // Clears the flag set on going to the background, so the next refresh may reset the season
        // again.
        background = false;
    }

    /**
     * Appends tabs in the order extras, clips, cast; it uses pagerFragments and viewPagerAdapter,
     * so refreshViewUI must have run first, as it does in onResume and parseData.
     */
    private void refreshExtraList() {
        if (getActivity() == null) {
            return;
        }
        if (showLandingViewModel.getExtra() != null && !showLandingViewModel.getExtra().isEmpty() && !hasExtra) {
            // The extras tab is added only when the extras model has articles; clips are checked
            // separately below from the same model.
            if (!showLandingViewModel.getExtra().getArticles().isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("show_extra", showLandingViewModel.getExtra());
                bundle.putString("section_endpoint", showLandingViewModel.getEndpoint());
                extrasFragment = new ExtrasFragment();
                extrasFragment.setArguments(bundle);
                extrasFragment.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
                pagerFragments.add(new LandingFragmentItem(extrasFragment, _activityContext.getString(R.string.landing_extras_tab_title)));
            }
            hasExtra = true;
        }
        if (showLandingViewModel.getExtra() != null && !showLandingViewModel.getExtra().isEmpty() && !hasClips) {
            if (!showLandingViewModel.getExtra().getClips().isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("show_extra", showLandingViewModel.getExtra());
                bundle.putString("section_endpoint", showLandingViewModel.getEndpoint());
                clipsFragment = new ClipsFragment();
                clipsFragment.setArguments(bundle);
                clipsFragment.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
                pagerFragments.add(new LandingFragmentItem(clipsFragment, _activityContext.getString(R.string.extras_clips)));
            }
            hasClips = true;
        }
        // The cast tab needs a non-empty cast list and, unlike the other tabs, is not given
        // telemetry information.
        if (showLandingViewModel.getCast() != null && !hasCast) {
            if (!showLandingViewModel.getCast().isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("cast_list", showLandingViewModel.getCast());
                castFragment = new ShowCastFragment();
                castFragment.setArguments(bundle);
                pagerFragments.add(new LandingFragmentItem(castFragment, _activityContext.getString(R.string.extras_cast)));
            }
            hasCast = true;
        }

        viewPagerAdapter.notifyDataSetChanged();
        setupTabFonts();
        // Restores the tab last selected, as stored in onPageSelected.
        this._viewPager.setCurrentItem(showLandingViewModel.getTabPosition());
    }

    /**
     * Example: with no resume episode and a first episode that needs sign-in this returns true;
     * with no first episode either it returns false; with a resume episode its own flag decides.
     */
    private boolean watchNextRequiresAuth() {
        if (showLandingViewModel.getShow().getContinueWatching() == null) {
            FFStormIdeaVideo firstEpisode = showLandingViewModel.getShow().getFirstEpisode();
            return firstEpisode != null && firstEpisode.requiresSignIn;
        } else {
            return showLandingViewModel.getShow().getContinueWatching().requiresSignIn;
        }
    }

    /**
     * Chooses the header artwork and its aspect ratio, then loads it with Glide; on tablets a
     * blurred backdrop is also loaded when the blur view is visible.
     */
    private void setThumbnail() {
        if (getContext() == null) {
            return;
        }
        if (_showImage != null) {
            String url = "";

            if (Display.isTablet()) {
                int imageHeight, imageWidth;
                ConstraintSet cs = new ConstraintSet();

                cs.clone(imageView);
                // Integer division runs first: a 1280 px screen gives 1280/64 = 20, times 27 = 540
                // px high and 1280 px wide.
                imageHeight = (Display.getScreenWidth() / 64) * 27;
                imageWidth = Display.getScreenWidth();
                url = showLandingViewModel.getShow().getLandscapeImageUrl(imageWidth, imageHeight);
                // Tablet preference order: banner at 3:1, mobile art at 375:211, tablet art at
                // 480:131, else the landscape image at 16:9 with side margins and the blur
                // backdrop shown. Each getter's result must be non-null because equalsIgnoreCase
                // is called on it.
                if (!showLandingViewModel.getShow().getBannerImageUrl(imageWidth, imageHeight).equalsIgnoreCase("")) {
                    url = showLandingViewModel.getShow().getBannerImageUrl(imageWidth, imageHeight);
                    cs.setDimensionRatio(_showImage.getId(), "3:1");
                } else if (!showLandingViewModel.getShow().getMobileImageUrl(imageWidth, imageHeight).equalsIgnoreCase("")) {
                    url = showLandingViewModel.getShow().getMobileImageUrl(imageWidth, imageHeight);
                    cs.setDimensionRatio(_showImage.getId(), "375:211");
                } else if (!showLandingViewModel.getShow().getTabletImageUrl(imageWidth, imageHeight).equalsIgnoreCase("")) {
                    url = showLandingViewModel.getShow().getTabletImageUrl(imageWidth, imageHeight);
                    cs.setDimensionRatio(_showImage.getId(), "480:131");
                } else {
                    cs.setDimensionRatio(_showImage.getId(), "16:9");
                    cs.setMargin(_showImage.getId(), ConstraintSet.START, (int) getResources().getDimension(R.dimen.movie_landing_img_side_margin));
                    cs.setMargin(_showImage.getId(), ConstraintSet.END, (int) getResources().getDimension(R.dimen.movie_landing_img_side_margin));
                    if (blurImage != null) {
                        blurImage.setVisibility(View.VISIBLE);
                    }
                }
                cs.applyTo(imageView);
            } else {
                int imageHeight, imageWidth;
                // Phone sizing: a 1080 px screen gives 1080/16 = 67, times 9 = 603 px high, and
                // 2160 px wide; mobile art is used when available, otherwise landscape.
                imageHeight = (Display.getScreenWidth() / 16) * 9;
                imageWidth = Display.getScreenWidth()*2;
                url = showLandingViewModel.getShow().getLandscapeImageUrl(imageWidth, imageHeight);
                if (!showLandingViewModel.getShow().getMobileImageUrl(imageWidth, imageHeight).equalsIgnoreCase("")) {
                    url = showLandingViewModel.getShow().getMobileImageUrl(imageWidth, imageHeight);
                }
            }


            Glide.with(getContext())
                    .load(url)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                        @Override
                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                            // When the artwork fails to load the text title is shown in its place;
                            // returning false lets Glide still apply the transparent error
                            // drawable.
                            _landingTitle.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(_showImage);
        }
        if (Display.isTablet()) {
            if (blurImage != null) {
                // The blur view is made visible only in setThumbnail's landscape fallback, so this
                // loads the small landscape image with an 80-radius BlurTransformation just in
                // that case.
                if (blurImage.getVisibility() != View.GONE) {
                    String blurUrl = "";
                    if (showLandingViewModel.getShow().getLandscapeImage() != null && showLandingViewModel.getShow().getLandscapeImage().getSmall() != null) {
                        blurUrl = showLandingViewModel.getShow().getLandscapeImage().getSmall();
                    }
                    Glide.with(getContext())
                            .load(blurUrl)
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000)).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(80)))
                            .placeholder(R.color.transparent)
                            .error(R.color.transparent)
                            .into(blurImage);
                }
            }
        }
    }

    /**
     * Keeps the app bar content at least as tall as the tab bar. Example: pager height 600, offset
     * -200 and tab bar 48 give 800, which is used; if the result is 48 or less, the tab bar height
     * is used.
     */
    private void setAppBarLayoutMinHeight(int verticalOffset) {
        if (_viewPager == null) {
            return;
        }

        int minHeight = (_viewPager.getHeight() - verticalOffset);
        int tabBarHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.movie_landing_tab_bar_height);

        if (minHeight > tabBarHeight && appBarLayoutContent != null) {
            appBarLayoutContent.setMinimumHeight(minHeight);
        } else {
            appBarLayoutContent.setMinimumHeight(tabBarHeight);
        }
    }

    /**
     * Skips work until a listener is set and a context exists; the module title falls back from
     * the loaded show's title to the intent title to an empty string.
     */
    private void updateTelemetryData() {
        if (listener == null || getContext() == null) {
            return;
        }

        pageTitle = "Show Landing";
        moduleTitle = showLandingViewModel.getShow() != null && showLandingViewModel.getShow().getTitle() != null ? showLandingViewModel.getShow().getTitle() : (showTitle != null ? showTitle : "");
        subModuleTitle = currentTabTitle;

        listener.onSetLandingTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);

        //update child fragments
        if (episodesFragment != null) {
            episodesFragment.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
        }
        if (extrasFragment != null) {
            extrasFragment.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
        }
        if (clipsFragment != null) {
            clipsFragment.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
        }
    }

    /**
     * Still runs refreshExtraList so any data already cached can become tabs; that method returns
     * early when the fragment is detached.
     */
    private void getExtrasError() {
        this.refreshExtraList();
    }

    @Override
    protected void parseData(String json) {
        // Decoding may yield null, for example for empty JSON; a null show or a detached fragment
        // falls through to the error path below.
        showLandingViewModel.setShow(new Gson().fromJson(json, FFStormIdeaShow.class));
        updateTelemetryData();
        setTelemetryPageView();

        if (getActivity() != null && showLandingViewModel.getShow() != null) {
            contentName = showLandingViewModel.getShow().getTitle();
            // Shares the show title with the activity-scoped analytics model before recording the
            // page views.
            ViewModelProviders.of(getActivity()).get(AnalyticsViewModel.class).setContentName(contentName);
            setAmplitudePageView();
            AnalyticsManager.trackPageAppeared(FFContent.stormIdeaContentToFFContent(showLandingViewModel.getShow()), "Show", AnalyticsManager.nameFormater(showTitle));

            if(_activityContext!=null) {
                // The UI is rebuilt before cast and extras are requested, so pagerFragments and
                // the adapter exist by the time those responses add tabs; cached cast or extras
                // are not fetched again.
                new Handler(_activityContext.getMainLooper()).post(() -> {
                    refreshViewUI();
                    if (showLandingViewModel.getCast() == null) {
                        requestCast();
                    }
                    if (showLandingViewModel.getExtra() == null) {
                        requestExtras();
                    }
                });
            }
        } else {
            // Reports a connection error with retry enabled.
            handleError(_activityContext.getString(R.string.connection_error_body_message), true);
        }
    }

    @Override
    protected void parseExtrasData(String json) {
        showLandingViewModel.setExtra(new Gson().fromJson(json, FFStormIdeaExtra.class));

        if(_activityContext!=null && showLandingViewModel.getShow() != null) {
            new Handler(_activityContext.getMainLooper()).post(() -> {
                // Tabs are added only once both extras and cast are present, so whichever response
                // arrives second triggers refreshExtraList; for example, cast first does nothing,
                // and extras then adds all three tabs.
                if (showLandingViewModel.getExtra() != null && showLandingViewModel.getCast() != null) {
                    refreshExtraList();
                }
            });
        }
        else{
            getExtrasError();
        }

    }

    @Override
    protected void parseCastData(String json) {
        // A TypeToken keeps the generic element type that erasure would drop, so Gson builds
        // FFStormIdeaCast objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<FFStormIdeaCast>>() {
        }.getType();
        cast = new Gson().fromJson(json, listType);

        showLandingViewModel.setCast(cast);

        if(_activityContext!=null && showLandingViewModel.getShow() != null) {
            new Handler(_activityContext.getMainLooper()).post(() -> {
                // Same both-present rule as parseExtrasData, so cast and extras tabs are added
                // together.
                if (showLandingViewModel.getExtra() != null && showLandingViewModel.getCast() != null) {
                    refreshExtraList();
                }
            });
        }
        else{
            getExtrasError();
        }
    }

    @Override
    public void doPositiveClick() {
        // Retry resets the screen to its loading state before the base class repeats the request.
        _appBarLayout.setVisibility(View.GONE);
        _viewPager.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        _progressBar.setVisibility(View.VISIBLE);
        super.doPositiveClick();
    }

    @Override
    protected void handleError(String errorMessage, boolean retry) {
        if(_activityContext!=null && isAdded()) {
            // Shows the error frame on top of the content, posted to the main looper; skipped when
            // the fragment is not added, while the base handling runs in every case.
            new Handler(_activityContext.getMainLooper()).post(() -> {
                _progressBar.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.bringToFront();
            });
        }
        super.handleError(errorMessage, retry);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && _activityContext != null) {
            // Fires an Apptentive event named by the show landing page constant, " - ", and the
            // intent's show title each time the window gains focus, and logs the same name.
            Apptentive.engage(_activityContext, AppEventConstants.kFFPageShowLanding + " - " + showTitle);
            ABCFamilyLog.d("AppTentive", "Fire event: " + AppEventConstants.kFFPageShowLanding + " - " + showTitle);

        }
    }
}
