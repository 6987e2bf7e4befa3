/*
 * Shows one movie's landing screen: the movie's details and artwork, a "more like this" grid, and
 * play, resume, trailer and sign-in controls. onCreateView reads the launch intent extras and
 * wires the views. onResume either requests the movie JSON or, if the activity-scoped view model
 * already holds a movie, posts refreshView. parseData decodes the response into the view model,
 * records analytics, may start a deeplinked video, and posts refreshView. refreshView does the
 * one-time screen setup only while the loading spinner is visible, then updates the
 * resume-watching and auth-dependent controls on every call.
 */
package com.go.freeform.ui.landing;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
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
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Display;

import com.apptentive.android.sdk.Apptentive;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.adapter.GridCollectionAdapter;
import com.go.freeform.data.adapter.ShowLabelAdapter;
import com.go.freeform.data.viewmodels.AnalyticsViewModel;
import com.go.freeform.data.viewmodels.MovieLandingViewModel;
import com.go.freeform.models.api.FFMovie;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaMovie;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.sessions.ShowMSSession;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.util.FFCustomTextView;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FontCache;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MovieLandingFragment extends LandingFragment implements LandingActivity.FragmentWindowFocusChanged, ShowMSSession.UserSessionListener {

    /**
     * Set once a movie has been decoded. onResume uses it so the page-appeared event fires only
     * when there is something to report.
     */
    private boolean dataAlreadyLoaded;
    /**
     * Scoped to the activity rather than the fragment, so the decoded movie and the onCreate
     * counter survive a new view of this fragment.
     */
    private MovieLandingViewModel movieLandingViewModel;

    Context _activityContext;
    TextView _landingTitle;

    AppBarLayout appBarLayout;
    View appBarLayoutContent;
    TextView playText;
    TextView trailerText;
    RecyclerView landingLabelRecyclerView;
    ShowLabelAdapter labelAdapter;
    FFCustomTextView description;
    ImageView movieImage;
    TabLayout tabs;
    RecyclerView recyclerView;
    GridCollectionAdapter adapter;
    TextView extraInfo;
    View playButton;
    View trailerButton;
    View continueWatchingLanding;
    ProgressBar landingProgressBar;
    FrameLayout frameLayout;
    ImageView playIcon;
    ImageView lockIcon;
    TextView resumeWatchingDescription;
    TextView resumeWatchingDuration;
    TextView resumeWatchingTitle;
    ImageView continueWatchingImage;
    ProgressBar continueWatchingProgress;
    ImageView resumePlayIcon;
    ImageView resumeLockIcon;
    View signInButton;
    TextView signInText;
    /**
     * Column count for the "more like this" grid, read from resources in setupTabs.
     * setAppBarLayoutMinHeight also uses it to size rows, so it must be set before the first
     * scroll.
     */
    int items_per_row;
    /**
     * Backing list shared with the grid adapter. setAppBarLayoutMinHeight reads its size to count
     * rows.
     */
    ArrayList<FFStormIdeaContent> list = new ArrayList<>();
    String endpoint;
    String partnerApiId;
    String sectionName;
    String movieTitle;
    FFStormIdeaMovie movie;

    /**
     * Taken from the intent. It is cleared after launchVideoByDeeplink starts playback, so a later
     * updateUserSuccessful cannot launch the video again.
     */
    private boolean playVideoDeeplink;
    View resumeWatchingThumbnail;
    ConstraintLayout imageView;
    ImageView blurImage;
    View landingPlaySection;
    View landingInfoContainer;

    private ShowMSSession.UserSessionListener userSessionListener;

    /**
     * Makes the app-bar minimum-height calculation run only on the first scroll event of the grid,
     * once the layout manager has real dimensions.
     */
    boolean passFirstScrollIntent;

    public MovieLandingFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activityContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View view = layoutInflater.inflate(R.layout.fragment_movie_landing, container, false);

        // The view model comes from the activity's provider, so a recreated fragment gets back the
        // same movie instead of a new instance.
        if(getActivity() != null){
            movieLandingViewModel = ViewModelProviders.of(getActivity()).get(MovieLandingViewModel.class);
        }

        // Incremented on each view creation and reset to 0 at the end of onResume. A value of 0
        // therefore means "resumed without a fresh view", and the page-appeared analytics in
        // onResume and parseData use this to avoid firing on the first display.
        movieLandingViewModel.setOnCreateCount(movieLandingViewModel.getOnCreateCount()+1);

        endpointName = "Movie";

        // Read the landing parameters from the launching intent
        Intent intent = getActivity().getIntent();
        if (intent != null){
            this.endpoint = intent.getStringExtra("landing_endpoint");
            this.partnerApiId = intent.getStringExtra("partner_api_id");
            this.sectionName = intent.getStringExtra("url_name");
            // Kept as a fallback title for analytics, Apptentive events and telemetry before the
            // movie itself is loaded.
            this.movieTitle = getActivity().getIntent().getStringExtra("show_title");
            this.playVideoDeeplink = intent.getBooleanExtra("play_video_deeplink", false);
        }

        pageName = AppEventConstants.kFFPageMovie;

        // Runs before any data exists, so the module title falls back to the intent's show title
        // or to an empty string.
        updateTelemetryData();

        // Views must be bound before setupListeners, which attaches click handlers to them.
        // setupCustomFonts also reads the tabs view.
        setupViews(view);
        setupCustomFonts();
        setupListeners();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no stored movie, a network request starts. Otherwise the view is rebuilt from the
        // cached movie, which happens for example after the fragment's view is recreated.
        if ( movieLandingViewModel.getMovie() == null ) {
            requestData();
        } else {
            if(null != _activityContext){
                // Posting defers the refresh until after onResume returns, on the main thread.
                new Handler(_activityContext.getMainLooper()).post(() -> refreshView());
            }
        }

        // Fires only when returning to an already-loaded page without a new view. On the first
        // resume the counter is still 1, and parseData handles the event once the data arrives.
        if(movieLandingViewModel.getOnCreateCount()==0 && dataAlreadyLoaded){
            AnalyticsManager.trackMoviePageAppeared(AppEventConstants.kFFPageMovieLanding, AnalyticsManager.nameFormater(this.movieTitle), null);
        }

        // Resetting here means a response that arrives after this point sees 0 and reports the
        // page view from parseData.
        movieLandingViewModel.setOnCreateCount(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static title that parseData set, so an auth screen opened later does not show
        // this movie.
        FFMvpdAuthActivity.setShowTitle("");
    }

    /**
     * Listener for the hero image. It records analytics and telemetry for the movie and then
     * starts its on-demand playback.
     */
    public View.OnClickListener videoClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.trackVideoSelectedClick(FFMovie.stormIdeaVideoToFFMovie(movieLandingViewModel.getMovie()), "Movie Landing", AnalyticsManager.nameFormater(movieLandingViewModel.getMovie().getShowTitle()), 0);

                TelemetryManager.getInstance().addToQueue(
                        new EventPage("click", "Movie Landing",
                                movieLandingViewModel.getMovie() != null ? movieLandingViewModel.getMovie().getTitle() : "",
                                getString(R.string.movie_landing_more_like_this_tab_title)
                        ).setClick("cell", movieLandingViewModel.getMovie(), movieLandingViewModel.getMovie() != null ? movieLandingViewModel.getMovie().getTitle() : "")
                );

                FFGlobalData.launchVideoOnDemand(getContext(), movieLandingViewModel.getMovie());
            }
        };
    }

    @Override
    protected void parseData(String json) {
        Gson gson = new Gson();
        movieLandingViewModel.setMovie(GsonInstrumentation.fromJson(gson, json, FFStormIdeaMovie.class));
        // Telemetry is refreshed now that the real title is known. Before this point it used the
        // intent title.
        updateTelemetryData();
        setTelemetryPageView();

        // A null decoded movie or a detached fragment counts as a failure and shows the connection
        // error with retry.
        if (getActivity() != null && movieLandingViewModel.getMovie() != null) {
            dataAlreadyLoaded = true;
            // Same rule as in onResume: the page-appeared event fires here only if onResume has
            // already reset the counter, that is, when the response arrived after the page was
            // resumed.
            if(movieLandingViewModel.getOnCreateCount()==0 && null != movieLandingViewModel.getMovie()){
                AnalyticsManager.trackMoviePageAppeared(AppEventConstants.kFFPageMovieLanding, AnalyticsManager.nameFormater(this.movieTitle), null);
            }

            FFMvpdAuthActivity.setShowTitle(movieLandingViewModel.getMovie().getTitle());

            // May start playback and finish the activity straight away when the screen was opened
            // by a play deeplink.
            launchVideoByDeeplink();

            contentName = movieLandingViewModel.getMovie().getTitle();
            AnalyticsViewModel analyticsViewModel = ViewModelProviders.of(getActivity()).get(AnalyticsViewModel.class);
            analyticsViewModel.setContentName(contentName);

            setAmplitudePageView();

            if(null != _activityContext){
                // The response may be delivered off the main thread, so the view update is posted
                // to the main looper.
                new Handler(_activityContext.getMainLooper()).post(() -> refreshView());
            }
        } else {
            handleError(_activityContext.getString(R.string.connection_error_body_message), true);
        }
    }

    @Override
    public void doPositiveClick() {
        appBarLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        landingProgressBar.setVisibility(View.VISIBLE);

        super.doPositiveClick();
    }

    @Override
    protected void handleError(String alertMessage, boolean showRetry) {

        // Skipped when the fragment is detached, because the views it touches would not be on
        // screen. The post keeps the view changes on the main thread even when the error comes
        // from a background callback.
        if (_activityContext != null && isAdded()) {
            new Handler(_activityContext.getMainLooper()).post(() -> {
                landingProgressBar.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                // Raises the frame layout above the other content so it is not hidden behind the
                // header or the grid.
                frameLayout.bringToFront();
            });
        }

        super.handleError(alertMessage, showRetry);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Sends an Apptentive event named after the page and the movie title each time the window
        // gains focus.
        if (hasFocus && _activityContext != null) {
            Apptentive.engage(_activityContext, AppEventConstants.kFFPageMovieLanding + " - " + movieTitle);
            ABCFamilyLog.d("AppTentive", "Fire event: " + AppEventConstants.kFFPageMovieLanding + " - " + movieTitle);
        }
    }

    @Override
    public void updateUserSuccessful() {
        launchVideoByDeeplink();
    }

    @Override
    public void updateUserError(String error) {

    }

    @Override
    public void updateUserFailure(String failure) {

    }

    /**
     * Binds every view the screen uses. Some of them only exist on tablets.
     */
    private void setupViews(View view) {
        appBarLayout = view.findViewById(R.id.appbar_layout);
        appBarLayoutContent = view.findViewById(R.id.appbar_layout_content);
        playButton = view.findViewById(R.id.landing_play_button);
        trailerButton = view.findViewById(R.id.landing_trailer_button);
        description = view.findViewById(R.id.landing_description);
        playText = view.findViewById(R.id.landing_play_button_text);
        trailerText = view.findViewById(R.id.landing_trailer_button_text);
        movieImage = view.findViewById(R.id.image);
        extraInfo = (TextView) view.findViewById(R.id.landing_extra_info);
        landingProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_landing);
        landingProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_color), PorterDuff.Mode.SRC_IN);
        landingLabelRecyclerView = view.findViewById(R.id.landing_label_container);
        imageView = view.findViewById(R.id.imageView);
        recyclerView = view.findViewById(R.id.landing_recycler_view);
        continueWatchingLanding = view.findViewById(R.id.landing_continue_watching);
        landingPlaySection = view.findViewById(R.id.landing_play_section);
        landingInfoContainer = view.findViewById(R.id.landing_info_container);
        continueWatchingProgress = view.findViewById(R.id.continue_watching_progress_bar);
        continueWatchingImage = view.findViewById(R.id.continue_watching_image);
        playIcon = view.findViewById(R.id.landing_play_button_icon);
        lockIcon = view.findViewById(R.id.landing_lock_button_icon);
        signInButton = view.findViewById(R.id.sign_in_resume_button);
        signInText = view.findViewById(R.id.sign_in_text);
        resumePlayIcon = view.findViewById(R.id.resume_play_icon);
        resumeLockIcon = view.findViewById(R.id.resume_lock_icon);
        resumeWatchingThumbnail = view.findViewById(R.id.resume_watching_thumbanil);
        tabs = view.findViewById(R.id.landing_tabs);
        _landingTitle = view.findViewById(R.id.landing_title);
        frameLayout = view.findViewById(R.id.frame_layout);

        // These views are bound only on tablets, so they stay null on phones. setThumbnail and
        // setInformation check blurImage and resumeWatchingTitle before using them.
        if (Display.isTablet()) {
            resumeWatchingDescription = view.findViewById(R.id.resume_watching_description);
            resumeWatchingTitle = view.findViewById(R.id.resume_watching_title);
            resumeWatchingDuration = view.findViewById(R.id.resume_watching_duration);
            blurImage = view.findViewById(R.id.blur_image);
        }

        if (Display.isTablet()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playButton.getLayoutParams();
            params.leftMargin = 0;
            playButton.requestLayout();
        }

        // The header and grid stay hidden until refreshView finds the spinner visible and reveals
        // them.
        appBarLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // A maximum of 100 lets the continue-watching percentage be passed straight to
        // setProgress.
        continueWatchingProgress.setMax(100);
    }

    /**
     * Fills the "more like this" grid from the movie. It returns early when there is nothing to
     * show or the fragment has no activity.
     */
    private void setupTabs() {
        if (getActivity() == null) return;
        if ( movieLandingViewModel.getMovie().getMoreLikeThis() == null ) return;

        // The list is cleared before refilling, so a repeated call does not duplicate cells. The
        // adapter is given the same list object.
        list.clear();
        list.addAll(movieLandingViewModel.getMovie().getMoreLikeThis());
        items_per_row = getActivity().getResources().getInteger(R.integer.items_per_row_more_like_this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), items_per_row));
        adapter = new GridCollectionAdapter(getActivity(), list, R.layout.cell_more_like_this, true,
                "Movie Landing", movieLandingViewModel.getMovie().getTitle(), _activityContext.getString(R.string.movie_landing_more_like_this_tab_title), movieLandingViewModel.getMovie());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses and loads the hero image and, on tablets, a blurred background image.
     */
    private void setThumbnail() {
        if (getContext() == null) return;
        if (movieImage != null) {
            String url;

            if (Display.isTablet()) {
                ConstraintSet set = new ConstraintSet();
                set.clone(imageView);

                final int imgWidth = Display.getScreenWidth();
                // Integer division runs first. For example, a 1280 px screen gives 1280/64 = 20,
                // and 20*27 = 540 px high.
                final int imgHeight = (imgWidth / 64) * 27;
                url = movieLandingViewModel.getMovie().getLandscapeImageUrl(imgWidth, imgHeight);
                if (blurImage != null) blurImage.setVisibility(View.VISIBLE);

                // Tablet preference order is banner (3:1), then mobile, then tablet image. An
                // empty URL means that image is missing. If all three are empty, the landscape URL
                // is kept at 16:9 with side margins.
                if (!(movieLandingViewModel.getMovie().getBannerImageUrl(imgWidth, imgHeight).equalsIgnoreCase(""))) {
                    url = movieLandingViewModel.getMovie().getBannerImageUrl(imgWidth, imgHeight);
                    set.setDimensionRatio(movieImage.getId(), "3:1");
                } else if (!(movieLandingViewModel.getMovie().getMobileImageUrl(imgWidth, imgHeight).equalsIgnoreCase(""))) {
                    url = movieLandingViewModel.getMovie().getMobileImageUrl(imgWidth, imgHeight);
                    set.setDimensionRatio(movieImage.getId(), "375:211");
                } else if (!(movieLandingViewModel.getMovie().getTabletImageUrl(imgWidth, imgHeight).equalsIgnoreCase(""))) {
                    url = movieLandingViewModel.getMovie().getTabletImageUrl(imgWidth, imgHeight);
                    set.setDimensionRatio(movieImage.getId(), "480:131");
                } else {
                    set.setDimensionRatio(movieImage.getId(), "16:9");
                    set.setMargin(movieImage.getId(), ConstraintSet.START, (int) getResources().getDimension(R.dimen.movie_landing_img_side_margin));
                    set.setMargin(movieImage.getId(), ConstraintSet.END, (int) getResources().getDimension(R.dimen.movie_landing_img_side_margin));
                    if (blurImage != null) blurImage.setVisibility(View.VISIBLE);
                }
                // The constraint changes only take effect once applied to the container.
                set.applyTo(imageView);
            } else {
                final int imgWidth = Display.getScreenWidth();
                // For example, a 1080 px screen gives 1080/16 = 67, and 67*9 = 603 px high.
                final int imgHeight = (imgWidth / 16) * 9;

                // The URL width is twice the screen width while the height stays at the computed
                // value. The mobile image replaces the landscape one only when its URL is not
                // empty.
                url = movieLandingViewModel.getMovie().getLandscapeImageUrl(Display.getScreenWidth() * 2, imgHeight);

                if (!(movieLandingViewModel.getMovie().getMobileImageUrl(Display.getScreenWidth() * 2, imgHeight).equalsIgnoreCase(""))) {
                    url = movieLandingViewModel.getMovie().getMobileImageUrl(Display.getScreenWidth() * 2, imgHeight);
                }
            }

            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.color.transparent)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                    .error(R.color.transparent)
                    .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                        @Override
                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                            // When the image fails to load, the text title is shown in its place.
                            // Returning false lets Glide still apply the transparent error
                            // drawable.
                            _landingTitle.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(movieImage);
        }

        // Only tablets have blurImage, and the background is loaded only while it is not GONE. If
        // there is no small landscape image, an empty URL is passed, and Glide then shows the
        // transparent error color.
        if (blurImage != null && blurImage.getVisibility() != View.GONE) {
            String thumbnailUrl = "";
            if ((movieLandingViewModel.getMovie().getLandscapeImage() != null)) {
                if ((movieLandingViewModel.getMovie().getLandscapeImage().getSmall() != null)) {
                    thumbnailUrl = movieLandingViewModel.getMovie().getLandscapeImage().getSmall();
                }
            }

            Glide.with(getContext())
                    .load(thumbnailUrl)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(80)))
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(blurImage);
        }
    }

    private void setupListeners() {
        // Registers this fragment for user-session callbacks, so updateUserSuccessful can retry a
        // deeplink launch.
        FFGlobalData.get().getShowMSSession().setListener(this);

        movieImage.setOnClickListener(videoClick());

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Analytics records the button's current text, which checkResumeWatching sets to a
                // play, continue or sign-in label.
                AnalyticsManager.trackVideoSelectedClick(FFVideo.stormIdeaVideoToFFVideo(movieLandingViewModel.getMovie()), "Show", playText.getText().toString(), 0);

                TelemetryManager.getInstance().addToQueue(
                        new EventPage("click", "Movie Landing",
                                movieLandingViewModel.getMovie() != null ? movieLandingViewModel.getMovie().getTitle() : "",
                                _activityContext.getString(R.string.movie_landing_more_like_this_tab_title)
                        ).setClick("button", _activityContext.getString(R.string.movie_landing_play_button_text))
                );

                // When the label is the sign-in prompt, the auth flow is marked as triggered from
                // the movie landing. Playback is still started afterwards.
                if (playText.getText().toString().equalsIgnoreCase(_activityContext.getString(R.string.show_landing_play_sign_in))) {
                    FFMvpdAuthActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeMovieLanding;
                    FFGlobalData.get().setAuthTriggeredOnLanding(true);
                }

                FFGlobalData.launchVideoOnDemand(getContext(), movieLandingViewModel.getMovie());
            }
        });

        resumeWatchingThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.trackVideoSelectedClick(FFMovie.stormIdeaVideoToFFMovie(movieLandingViewModel.getMovie()), "Movie Landing", AnalyticsManager.nameFormater(movieLandingViewModel.getMovie().getShowTitle()), 0);

                TelemetryManager.getInstance().addToQueue(
                        new EventPage("click", "Movie Landing",
                                movieLandingViewModel.getMovie() != null ? movieLandingViewModel.getMovie().getTitle() : "",
                                getString(R.string.movie_landing_more_like_this_tab_title)
                        ).setClick("cell", movieLandingViewModel.getMovie(), movieLandingViewModel.getMovie() != null ? movieLandingViewModel.getMovie().getTitle() : "")
                );

                FFGlobalData.launchVideoOnDemand(getContext(), movieLandingViewModel.getMovie());
            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.trackVideoSelectedClick(FFVideo.stormIdeaVideoToFFVideo(movieLandingViewModel.getMovie()), "Show", signInText.getText().toString(), 0);

                FFMvpdAuthActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeMovieLanding;
                FFGlobalData.get().setAuthTriggeredOnLanding(true);

                TelemetryManager.getInstance().addToQueue(
                        new EventPage("click", "Movie Landing",
                                movieLandingViewModel.getMovie() != null ? movieLandingViewModel.getMovie().getTitle() : "",
                                _activityContext.getString(R.string.movie_landing_more_like_this_tab_title)
                        ).setClick("button", getString(R.string.show_landing_play_sign_in))
                );

                FFGlobalData.launchVideoOnDemand(getContext(), movieLandingViewModel.getMovie());
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only the first scroll sets the header's minimum height. Later scrolls pass
                // straight through.
                if (passFirstScrollIntent == false) {
                    passFirstScrollIntent = true;
                    setAppBarLayoutMinHeight(items_per_row);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        trailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing section title on the trailer is replaced with the movie title before
                // it is tracked and launched.
                if (movieLandingViewModel.getMovie() == null) return;
                FFStormIdeaVideo trailer = movieLandingViewModel.getMovie().getTrailer();
                if (trailer.getSectionTitle().isEmpty() == true) {
                    trailer.setSectionTitle(movieLandingViewModel.getMovie().getTitle());
                }
                if (trailer != null) {
                    AnalyticsManager.trackSimpleClick("Show", _activityContext.getString(R.string.movie_landing_trailer_button_text), 0);

                    TelemetryManager.getInstance().addToQueue(
                            new EventPage("click", "Movie Landing",
                                    movieLandingViewModel.getMovie() != null ? movieLandingViewModel.getMovie().getTitle() : "",
                                    _activityContext.getString(R.string.movie_landing_more_like_this_tab_title)
                            ).setClick("button", _activityContext.getString(R.string.movie_landing_trailer_button_text))
                    );

                    FFGlobalData.launchVideoOnDemand(getContext(), trailer, true);
                }
            }
        });
    }

    private void setupCustomFonts() {
        // Makes every tab label bold by walking the tab strip, which is the first child of the
        // TabLayout, and each tab's children to find TextViews.
        if (getContext() == null) return;
        Typeface bold = FontCache.getTypeFace(_activityContext.getString(R.string.bold), getContext());

        if (tabs != null) {
            ViewGroup root = (ViewGroup) tabs.getChildAt(0);
            int size = root.getChildCount();
            for (int i = 0; i < size; i++) {
                ViewGroup child = (ViewGroup) root.getChildAt(i);
                int size1 = child.getChildCount();
                for (int j = 0; j < size1; j++) {
                    View view1 = child.getChildAt(j);
                    if (view1 instanceof TextView) {
                        ((TextView) view1).setTypeface(bold);
                    }
                }
            }
        }
    }

    /**
     * Fills the title, description, metadata line, labels, tablet resume panel and trailer-button
     * visibility from the movie.
     */
    private void setInformation() {
        if (movieLandingViewModel.getMovie().getTitle() != null) {
            _landingTitle.setText(movieLandingViewModel.getMovie().getTitle());
        }
        description.setText(movieLandingViewModel.getMovie().getLongDescription());
        // Passes 3 as the line limit to the custom text view's resize helper, together with its
        // expand drawable.
        description.makeTextViewResizable(description, 3, true, description.getDescriptionDrawable(true));
        String duration;
        // Under one hour, the movie's own duration string is used. Otherwise hours and minutes are
        // built from seconds: for example, 7500 gives floor(7500/3600) = 2 and floor(300/60) = 5,
        // so "2h 5m".
        if (movieLandingViewModel.getMovie().getDuration() < 3600) {
            duration = movieLandingViewModel.getMovie().getDurationString();
        } else {
            float mins = (float) Math.floor((movieLandingViewModel.getMovie().getDuration() / 3600));
            float secs = (float) Math.floor((movieLandingViewModel.getMovie().getDuration() % 3600) / 60);
            duration = String.format("%.0fh %.0fm", mins, secs);
        }
        // Genre is appended only when present. This gives "duration - year - rating - genre", or
        // the same without the genre part.
        if (!(movieLandingViewModel.getMovie().getDisplayGenre() == null || movieLandingViewModel.getMovie().getDisplayGenre().isEmpty())) {
            extraInfo.setText(String.format(Locale.US, "%1$s - %2$s - %3$s - %4$s",
                    duration,
                    movieLandingViewModel.getMovie().getAirYear(),
                    movieLandingViewModel.getMovie().getRating(),
                    movieLandingViewModel.getMovie().getDisplayGenre()));
        } else {
            extraInfo.setText(String.format(Locale.US, "%1$s - %2$s - %3$s",
                    duration,
                    movieLandingViewModel.getMovie().getAirYear(),
                    movieLandingViewModel.getMovie().getRating()));
        }

        // The label list is set up only when the movie has at least one label.
        if (movieLandingViewModel.getMovie().getLabels() != null && movieLandingViewModel.getMovie().getLabels().size() > 0) {
            labelAdapter = new ShowLabelAdapter(_activityContext, movieLandingViewModel.getMovie().getLabels());
            landingLabelRecyclerView.setLayoutManager(new LinearLayoutManager(_activityContext));
            landingLabelRecyclerView.setAdapter(labelAdapter);
        }

        if (Display.isTablet() && resumeWatchingTitle != null) {
            resumeWatchingTitle.setText(movieLandingViewModel.getMovie().getTitle());
            resumeWatchingDescription.setText(movieLandingViewModel.getMovie().getDescription());
            resumeWatchingDuration.setText(duration);

        }

        // The trailer button is shown whenever a trailer exists. refreshView calls
        // checkResumeWatching after this method, and that hides the button again when there is
        // continue-watching progress, so the call order matters.
        if (movieLandingViewModel.getMovie().getTrailer() != null) {
            trailerButton.setVisibility(View.VISIBLE);
        } else {
            trailerButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the header's minimum height to the space the grid cannot fill. It does nothing without
     * a layout manager or activity.
     */
    private void setAppBarLayoutMinHeight(int items_per_row){
        if(null == recyclerView.getLayoutManager() || null == getActivity()){
            return;
        }

        // On phones the grid width is the layout manager's width. On tablets it is the screen
        // width minus both side margins.
        int full_recycler_height = recyclerView.getLayoutManager().getWidth();

        if(Display.isTablet()){
            full_recycler_height =  Display.getScreenWidth() - getActivity().getResources().getDimensionPixelSize(R.dimen.new_landing_page_side_margins)*2;
        }

        int ratio_div = 3;
        int ratio_mul = 4;
        // Each cell is taken to be 4/3 as tall as it is wide. For example, width 1200 with 3 per
        // row gives 400, then 400/3 = 133, then 133*4 = 532.
        int perfectHeight = full_recycler_height / items_per_row;
        perfectHeight = perfectHeight/ratio_div;
        perfectHeight = perfectHeight * ratio_mul;
        // This is the ceiling of items divided by columns. For example, 7 items in 3 columns give
        // 2 + 1 = 3 rows, or 3*532 = 1596 px.
        int perfectRowColumnsTotal = list.size() / items_per_row;
        if(list.size()%items_per_row!=0){
            perfectRowColumnsTotal+=1;
        }

        int columnsHeight = perfectRowColumnsTotal *perfectHeight;

        int minimumHeightAppBar = recyclerView.getLayoutManager().getHeight() - columnsHeight;
        int tabsHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.movie_landing_tab_bar_height);

        // The result is applied only when it is taller than the tab bar. Otherwise, including when
        // it is negative because the grid overflows, the header keeps its existing minimum.
        if(minimumHeightAppBar >  tabsHeight && null != appBarLayoutContent){
            appBarLayoutContent.setMinimumHeight(minimumHeightAppBar);
        }

    }

    /**
     * Builds the request URL. An explicit endpoint wins, then the partner API id, then the section
     * name from the intent.
     */
    private void requestData() {
        String url;
        if ((endpoint != null) && (!endpoint.isEmpty())) {
            url = "https://api.content.example" + endpoint;

        } else if ((partnerApiId != null) && (!partnerApiId.isEmpty())) {
            url = "https://api.content.example/programming/movies/" + partnerApiId;

        } else {
            url = "https://api.content.example/programming/movies/" + sectionName;
        }

        requestData(url);
    }

    /**
     * Does nothing until a movie exists. The visible spinner acts as a "not yet set up" flag, so
     * the image, grid and details are built once per load and later calls only refresh the resume
     * state.
     */
    private void refreshView() {
        if (movieLandingViewModel.getMovie() == null ) {
            return;
        }

        if ( landingProgressBar.getVisibility() == View.VISIBLE){
            landingProgressBar.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            setThumbnail();
            setupTabs();
            setInformation();
        }

        // Runs on every refresh, so the play, sign-in and lock controls follow auth changes made
        // while the user was away from the page.
        checkResumeWatching();
    }

    /**
     * Sets the play, resume, sign-in and lock controls from the movie's continue-watching data and
     * the user's auth state.
     */
    private void checkResumeWatching() {

        if (movieLandingViewModel.getMovie().getContinueWatching() != null) {

            resumeWatchingThumbnail.setVisibility(View.VISIBLE);
            continueWatchingLanding.setVisibility(View.VISIBLE);

            trailerButton.setVisibility(View.GONE);

            // The purchase check is observed on the main thread because the callbacks touch views.
            // If it fails, the not-purchased styling is used, and the saved progress is applied in
            // both cases.
            NonstopManager.INSTANCE
                    .isValidNonstopPurchase(movieLandingViewModel.getMovie().getPartnerApiId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isPurchased -> {
                                setProgressBarDrawable(continueWatchingProgress, isPurchased);
                                // The play icon gets the unlocked state only when the purchase is
                                // valid and NonstopManager is connected.
                                setPlayIcon(resumePlayIcon, movieLandingViewModel.getMovie(), isPurchased && NonstopManager.INSTANCE.isConnected());
                                continueWatchingProgress.setProgress(
                                            movieLandingViewModel.getMovie().getContinueWatching().getPercentComplete());
                            },
                            e -> {
                                setProgressBarDrawable(continueWatchingProgress, false);
                                setPlayIcon(resumePlayIcon, movieLandingViewModel.getMovie(), false);
                                continueWatchingProgress.setProgress(
                                        movieLandingViewModel.getMovie().getContinueWatching().getPercentComplete());
                            }
                    );

            // The three branches are: not authenticated, which shows sign-in with locks and hides
            // the play button; authenticated but without gated-content access, which shows a
            // locked continue button; and fully authorized, which unlocks everything.
            if (movieLandingViewModel.getMovie().requiresSignIn == true && !MvpdAuthUtility.isAuthenticated()) {
                signInText.setText(_activityContext.getString(R.string.show_landing_continue_watching_sign_in));
                signInButton.setVisibility(View.VISIBLE);
                resumeLockIcon.setVisibility(View.VISIBLE);
                resumePlayIcon.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                lockIcon.setVisibility(View.VISIBLE);
                FFMvpdAuthActivity.authTriggerContent = movieLandingViewModel.getMovie().getTitle();
            } else if (movieLandingViewModel.getMovie().requiresSignIn == true && !MvpdAuthUtility.isGatedContentAuthorized()) {
                playText.setText(_activityContext.getString(R.string.landing_continue_watching_title));
                signInButton.setVisibility(View.GONE);
                resumeLockIcon.setVisibility(View.VISIBLE);
                resumePlayIcon.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                lockIcon.setVisibility(View.VISIBLE);
                FFMvpdAuthActivity.authTriggerContent = movieLandingViewModel.getMovie().getTitle();
            } else {
                playText.setText(_activityContext.getString(R.string.landing_continue_watching_title));
                signInButton.setVisibility(View.GONE);
                resumeLockIcon.setVisibility(View.GONE);
                resumePlayIcon.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                lockIcon.setVisibility(View.GONE);
            }

        } else {

            // Without progress the resume panel is hidden and the play label depends on auth. It
            // becomes the sign-in prompt only when the movie needs sign-in and the user is not
            // authenticated, which is the case the play button's click handler detects.
            resumeWatchingThumbnail.setVisibility(View.GONE);
            continueWatchingLanding.setVisibility(View.GONE);

            if (movieLandingViewModel.getMovie().requiresSignIn == true && !MvpdAuthUtility.isAuthenticated()) {
                playText.setText(_activityContext.getString(R.string.landing_play_sign_in));
                FFMvpdAuthActivity.authTriggerContent = movieLandingViewModel.getMovie().getTitle();
                playIcon.setVisibility(View.GONE);
                lockIcon.setVisibility(View.VISIBLE);
            } else if (movieLandingViewModel.getMovie().requiresSignIn == true && !MvpdAuthUtility.isGatedContentAuthorized()) {
                playText.setText(_activityContext.getString(R.string.movie_landing_play_button_text));
                playIcon.setVisibility(View.GONE);
                lockIcon.setVisibility(View.VISIBLE);
            } else {
                playText.setText(_activityContext.getString(R.string.movie_landing_play_button_text));
                playIcon.setVisibility(View.VISIBLE);
                lockIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the movie straight away for a play deeplink once the movie is loaded, as long as it
     * needs no sign-in or the user is authenticated. It then closes this screen.
     */
    public void launchVideoByDeeplink(){
        if (playVideoDeeplink == true && movieLandingViewModel.getMovie() != null && getActivity() != null){
            if(!(movieLandingViewModel.getMovie().requiresSignIn == true) || (movieLandingViewModel.getMovie().requiresSignIn == true && MvpdAuthUtility.isAuthenticated())){
                // Fall back to the Firebase deeplink as the deeplink source
                if(TrackingManager.amplitudeDeepLinkSource == null
                        && FFGlobalData.get().getFirebaseDeeplink() != null) {
                    TrackingManager.amplitudeDeepLinkSource = FFGlobalData.get().getFirebaseDeeplink();
                }
                // Launch on the main thread when called from another thread
                final Context launchContext = getActivity();
                // The thread's name is compared with "main". The post captures the activity
                // beforehand so the launch does not depend on the fragment still being attached.
                if(!Thread.currentThread().getName().equalsIgnoreCase("main")) {
                    new Handler(Looper.getMainLooper()).post(() -> FFGlobalData.launchVideoOnDemand(launchContext, movieLandingViewModel.getMovie()));
                } else {
                    FFGlobalData.launchVideoOnDemand(getContext(), movieLandingViewModel.getMovie());
                }
                // The flag is cleared before finishing so that a later session callback cannot
                // start a second launch.
                playVideoDeeplink = false;
                getActivity().finish();
            }

            // Runs whenever a deeplink is pending and the movie is loaded, including when sign-in
            // blocked the launch.
            listener.displayToolbar();
        }
    }

    /**
     * Sends page, module and sub-module titles to the landing listener. It returns early if there
     * is no listener or context yet.
     */
    private void updateTelemetryData() {
        if(null == listener || null == getContext()){
            return;
        }

        pageTitle = "Movie Landing";
        // The module title falls back from the loaded movie's title, to the intent's show title,
        // to an empty string.
        moduleTitle = (movieLandingViewModel.getMovie() != null && movieLandingViewModel.getMovie().getTitle() != null)
                ? movieLandingViewModel.getMovie().getTitle()
                : (movieTitle != null)
                ? movieTitle
                : "";
        subModuleTitle = _activityContext.getString(R.string.movie_landing_more_like_this_tab_title);

        listener.onSetLandingTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
    }
}
