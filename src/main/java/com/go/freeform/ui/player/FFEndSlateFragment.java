/*
 * Runs the end slate shown when a video finishes, which has two parts: an "up next" panel and a
 * rewards report. getUpNext requests the next video over HTTP using the content id and user slug,
 * stores it in _upNextVideo and fills the title labels, thumbnail and portrait adapter on the UI
 * thread. The host drives the countdown through updateCountdownForNextVideo, and the play button,
 * portrait rows and startNextVideo pass the chosen video to EndSlateListener. The reward report is
 * filled by setUpRewardText, then setupRewardAnimation plays the Report's animation view or a
 * fallback; when that ends, startEndslate swaps back to the end slate controls. Views are bound in
 * onCreateView, so most methods here assume the view already exists.
 */
package com.go.freeform.ui.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Display;

import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.data.adapter.VodPortraitInfoAdapter;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.util.ApiCall;
import com.go.freeform.util.FFUtil;
import com.go.freeform.util.FontCache;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.evdarix.api.Report;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Implements the portrait listener so that taps on rows of the portrait adapter built in
 * setPortraitInfo come back through onPortraitItemClick.
 */
public class FFEndSlateFragment extends Fragment implements VodPortraitInfoAdapter.UpNextPortraitListener {

    public final static String TAG = "FFEndSlateFragment";
    /**
     * Set to true in onCreate, then reset by handleResponse to whether an up-next video was
     * received; false means the lookup produced no video.
     */
    public boolean shouldShowEndslate;

    private ImageView _upNextImageThumbnail;
    private View _upNextImageOverlay;
    private LinearLayout _upNextLinearLayout;
    private ProgressBar _upNextProgress;
    private ImageView _upNextPlay;
    private TextView _upNextTimer;
    private TextView _upNextVideoName1;
    private TextView _upNextVideoName2;
    private ConstraintLayout _rootLayout;
    private ConstraintLayout _endSlateControlsLayout;
    private ConstraintLayout _rewardReport;
    private ConstraintLayout _rewardAnimationLayout;
    private TextView _youEarnedTextView;
    private TextView _pointsEarnedTextView;
    private TextView _rewardLandscapeTextView;
    private TextView _rewardPortraitTextView;
    private Activity activity;
    private EndSlateListener _callback;
    private RecyclerView portraitInfoRecyclerView;
    private VodPortraitInfoAdapter portraitInfoAdapter;
    /**
     * Written by the network callback and by setNextVideo, and read by the play button,
     * startNextVideo and existNextVideo; null means no next video is known.
     */
    FFStormIdeaVideo _upNextVideo;

    private Guideline _topAnimationGuideline;
    private Guideline _bottomAnimationGuideline;

    /**
     * While true, a reward animation listener is pending, so a repeated setupRewardAnimation call
     * does not attach a second listener; the listener clears it.
     */
    public Boolean animationPlaying = false;
    /**
     * While true, the seven-second fallback timer is pending; handleConfigurationChange uses it to
     * decide whether to rebuild the fallback, and it blocks a second timer.
     */
    public Boolean fallbackDisplaying = false;
    /**
     * Fixed ids give the fallback icon and text something for ConstraintSet.connect to refer to;
     * setupRewardAnimation calls removeAllViews before adding, so an earlier fallback with the
     * same ids is already gone.
     */
    private Integer fallbackImageID = new Integer(2000);
    private Integer fallbackTextViewID = new Integer(1000);

    private String pointsEarned;
    private String minutesWatched;
    private String contentWatchedTitle;
    private String rewardTextLandscape;
    private String rewardTextPortrait;

    private OkHttpClient mClient = new OkHttpClient();

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is only set when the host context implements EndSlateListener; otherwise
        // every click and countdown hand-off below is ignored.
        if (getContext() != null) {
            if (getContext() instanceof EndSlateListener)
                _callback = (EndSlateListener) getContext();
        }

        shouldShowEndslate = true;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached at attach time; many methods return early while this is null, before the fragment
        // is attached.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View parentView = inflater.inflate(R.layout.fragment_ffend_slate, container, false);

        //region bindings
        _rootLayout = parentView.findViewById(R.id.endslate_root_layout);

        _upNextImageThumbnail = parentView.findViewById(R.id.up_next_thumbnail);
        _upNextImageOverlay = parentView.findViewById(R.id.up_next_thumbnail_overlay);
        _upNextLinearLayout = parentView.findViewById(R.id.up_next_linear_layout);
        _upNextPlay = parentView.findViewById(R.id.up_next_play);
        _upNextProgress = parentView.findViewById(R.id.up_next_progress);
        _upNextTimer = parentView.findViewById(R.id.up_next_countdown_timer);
        _upNextVideoName1 = parentView.findViewById(R.id.up_next_video_name_1);
        _upNextVideoName2 = parentView.findViewById(R.id.up_next_video_name_2);
        _endSlateControlsLayout = parentView.findViewById(R.id.endslate_controls_layout);
        _youEarnedTextView = parentView.findViewById(R.id.tv_you_earned);
        _rewardReport = parentView.findViewById(R.id.reward_report_layout);
        _rewardAnimationLayout = parentView.findViewById(R.id.reward_animation_layout);
        _pointsEarnedTextView = parentView.findViewById(R.id.tv_report_points);
        _rewardLandscapeTextView = parentView.findViewById(R.id.tv_1);
        _rewardPortraitTextView = parentView.findViewById(R.id.tv_2);

        _topAnimationGuideline = parentView.findViewById(R.id.animation_top_guideline);
        _bottomAnimationGuideline = parentView.findViewById(R.id.animation_bottom_guideline);

        //endregion

        _upNextPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until an up-next video has been loaded or set; false marks this as
                // a user tap rather than an expired countdown.
                if (_callback != null && _upNextVideo != null)
                    _callback.onItemClicked(_upNextVideo, false);
            }
        });

        return parentView;
    }

    @Override
    public void onPortraitItemClick(FFStormIdeaVideo vod_content) {
        if (_callback != null)
            _callback.onItemClicked(vod_content, false);
    }

    // endregion

    public void setCurrentVideoInfo(String currentContentId, String slug, boolean isMovie, String nextUrl) {
        // isMovie is passed through to pick the title format, and nextUrl is used only in error
        // reports.
        getUpNext(currentContentId, slug, isMovie, nextUrl);
    }

    /**
     * The RecyclerView belongs to the caller; each call builds a new adapter from the cached
     * activity, so it must run after onAttach.
     */
    public void setPortraitInfo(RecyclerView portraitRecyclerView, FFStormIdeaVideo upNextVideo, boolean isMovie) {

        portraitInfoRecyclerView = portraitRecyclerView;
        portraitInfoAdapter = new VodPortraitInfoAdapter(activity, upNextVideo, this, isMovie);
        portraitInfoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        portraitInfoRecyclerView.setAdapter(portraitInfoAdapter);

    }

    public void getUpNext(String contentId, String slug, final boolean isMovie, final String nextUrl) {

        // With no content id, no request is made and shouldShowEndslate keeps its previous value.
        if (contentId == null)
            return;

        String rootUrl = "https://api.upnext.example/programming/upnext/" + contentId;
        HttpUrl.Builder urlBuilder = HttpUrl.parse(rootUrl).newBuilder();

        // get the user ID
        urlBuilder.addQueryParameter("userId", slug);
        // addQueryParameter percent-encodes the slug; for example, content id abc and slug u1 give
        // .../upnext/abc?userId=u1.
        final String finalRequestUrl = urlBuilder.toString();
        Log.d(TAG, "Up Next URL: " + finalRequestUrl);

        // Callback methods post all view work through runOnUiThread because views may only be
        // changed on the main thread.
        ApiCall.get().getRequest(finalRequestUrl, "application/json", new Callback() {

            @Override
            public void onFailure(Call call, IOException error) {
                // On a failed request, the UI is redrawn with whatever _upNextVideo already holds,
                // such as a video from setNextVideo; if that is null, handleResponse turns the end
                // slate off. The error is reported with -1 because there is no HTTP status.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleResponse(_upNextVideo, isMovie);
                        }
                    });
                }
                NewRelicInsightsHelper.trackApiInsightError("Up Next", nextUrl, -1, error.getMessage(), "", finalRequestUrl, "");
                error.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // If the fragment was never attached, the response is closed to free its
                // connection and nothing is shown.
                if (activity == null) {
                    response.close();
                    return;
                }

                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // explicit close.
                    final String myResponse = response.body().string();
                    Log.d(TAG, "Up Next Response " + myResponse);
                    Gson gson = new Gson();
                    // If parsing fails, _upNextVideo keeps its earlier value, and the UI update
                    // below runs only when that value is non-null.
                    try {
                        _upNextVideo = GsonInstrumentation.fromJson(gson, myResponse, FFStormIdeaVideo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (_upNextVideo != null)
                                handleResponse(_upNextVideo, isMovie);
                        }
                    });

                } else {
                    // For a non-2xx status, the code and message are reported, then the UI falls
                    // back to the held video, as in onFailure.
                    NewRelicInsightsHelper.trackApiInsightError("Up Next", nextUrl, response.code(), response.message(), "", finalRequestUrl, "");
                    response.close();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleResponse(_upNextVideo, isMovie);
                        }
                    });
                }
            }
        });
    }

    private void handleResponse(FFStormIdeaVideo video, boolean isMovie) {
        // Disable endslate if call returns null for up next video
        shouldShowEndslate = video != null;
        if (video == null) return;

        if (_upNextVideoName1 != null) {
            // A movie, flagged by either the video or the caller, shows only its title; an episode
            // shows, for example, "Foo S2 E5" on line one and the episode title on line two.
            if (video.isMovie() || isMovie)
                _upNextVideoName1.setText(video.getTitle());
            else {
                _upNextVideoName1.setText(String.format(Locale.US, "%s S%s E%s", video.getShowTitle(), video.getSeasonNumber(), video.getEpisodeNumber()));
                if (_upNextVideoName2 != null)
                    _upNextVideoName2.setText(String.format(Locale.US, "%s", video.getTitle()));
            }
        }

        if (_upNextImageThumbnail != null) {
            // Height for a 16:9 image at screen width; integer division runs first, so a width of
            // 1080 gives 1080/16 = 67, times 9 = 603.
            final int w = (Display.getScreenWidth() / 16) * 9;
            String _thumbnailURL = video.getLandscapeImageUrl(Display.getScreenWidth(), w);
            FFUtil.loadImageURL(getContext(), _upNextImageThumbnail, _thumbnailURL, null);
        }

        // The adapter exists only after setPortraitInfo, so the portrait list is refreshed here
        // only in that case.
        if (portraitInfoAdapter != null) {
            portraitInfoAdapter.setupNext(video);
            portraitInfoAdapter.notifyDataSetChanged();

        }


    }

    /**
     * true tells the listener the countdown expired; the video can be null if none was ever
     * loaded.
     */
    public void startNextVideo() {
        if (_callback != null)
            _callback.onItemClicked(_upNextVideo, true);
    }

    /**
     * progress is the time left, so the bar fills as it drops: with max 10 and progress 3, the bar
     * shows 7 of 10 and the timer text is formatted with 3. getString needs an attached context,
     * hence the early return.
     */
    public void updateCountdownForNextVideo(int progress, int max, boolean isMovie) {
        if (getContext() == null)
            return;
        String timeLeftText = String.format(Locale.US, getString(R.string.up_next_progress_text), progress);

        if (_upNextTimer != null)
            _upNextTimer.setText(timeLeftText);

        if (_upNextProgress != null) {
            _upNextProgress.setMax(max);
            _upNextProgress.setProgress(max - progress);
        }

        if (portraitInfoAdapter != null)
            portraitInfoAdapter.setCountdownInfo(progress, max, isMovie);

    }

    public boolean existNextVideo() {
        return _upNextVideo != null;
    }

    public void setNextVideo(FFStormIdeaVideo upNext){
        _upNextVideo = upNext;
    }

    /**
     * Tablets always get the large bold style whatever the screen mode; the label views are used
     * without null checks, so call this after onCreateView.
     */
    public void setupNextFont(boolean isFullScreen) {

        if (activity == null) return;

        Typeface bookTypeface = FontCache.getTypeFace(getString(R.string.book), activity);
        Typeface boldTypeface = FontCache.getTypeFace(getString(R.string.bold), activity);

        if (isFullScreen || Display.isTablet()) {
            _upNextVideoName1.setTypeface(boldTypeface);
            _upNextVideoName1.setTextSize(20.0f);
            _upNextVideoName2.setTextSize(20.0f);
            _upNextVideoName1.setMaxLines(2);
            _upNextTimer.setTextSize(16.0f);

        } else {
            _upNextVideoName1.setTypeface(bookTypeface);
            _upNextVideoName1.setTextSize(12.0f);
            _upNextVideoName2.setTextSize(12.0f);
            _upNextVideoName1.setMaxLines(1);
        }

    }

    public void notifyAdapterChanges() {
        if (portraitInfoAdapter != null)
            portraitInfoAdapter.notifyDataSetChanged();
    }

    public void toggleUIElements(boolean isFullScreen) {
        if (activity == null)
            return;

        // Full screen shows the thumbnail on black with a 16sp timer and a 12dp top margin;
        // otherwise the thumbnail is hidden on a transparent background with 11sp and 4dp.
        int nextImageVisibility = isFullScreen ? View.VISIBLE : View.GONE;
        int rootBackgroundColor = isFullScreen ? R.color.bg_black : R.color.transparent;
        float timerTextSize = isFullScreen ? 16.0f : 11.0f;
        float topMargin = isFullScreen ? 12.0f : 4.0f;

        _upNextImageThumbnail.setVisibility(nextImageVisibility);
        _upNextImageOverlay.setVisibility(nextImageVisibility);

        _rootLayout.setBackgroundColor(getResources().getColor(rootBackgroundColor));
        _upNextTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, timerTextSize);

        // Converts dp to pixels with the screen density, so 12dp on a density of 2.0 becomes 24px.
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, getResources().getDisplayMetrics());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) _upNextLinearLayout.getLayoutParams();
        params.setMargins(0, (int) margin, 0, 0);
    }

    public void toggleNextThumbnailImage() {
        // Same thumbnail toggle as toggleUIElements, but keyed on orientation: shown in landscape,
        // removed in portrait.
        int nextImageVisibility = Display.isLandscapeOrientation() ? View.VISIBLE : View.GONE;
        _upNextImageThumbnail.setVisibility(nextImageVisibility);
        _upNextImageOverlay.setVisibility(nextImageVisibility);
    }

    public void toggleLayoutTrasparentBackground() {
        // Landscape uses a black background and portrait a transparent one, as in
        // toggleUIElements' full screen mode.
        int rootBackgroundColor = Display.isLandscapeOrientation() ? R.color.bg_black : R.color.transparent;
        _rootLayout.setBackgroundColor(getResources().getColor(rootBackgroundColor));
    }

    public void hideEndSlateControlsLayout(){
        if (_endSlateControlsLayout != null)
            _endSlateControlsLayout.setVisibility(View.GONE);
    }

    public void showEndSlateControlsLayout(){
        if (_endSlateControlsLayout != null)
            _endSlateControlsLayout.setVisibility(View.VISIBLE);
    }

    public void showRewardReport() {
        if (activity == null)
            return;

        _rewardReport.setVisibility(View.VISIBLE);

    }

    /**
     * The unit word is chosen by the numeric count, while the shown number comes from the display
     * string; for example, display "1" with a count of 1 gets the singular point string. An empty
     * or missing display falls back to a generic phrase. Needs an attached fragment for getString.
     */
    public void setUpRewardText(Report reportInfo){
        if(reportInfo.getPointsEarnedDisplay() != null && !reportInfo.getPointsEarnedDisplay().equals("")){
            pointsEarned =  reportInfo.getPointsEarnedDisplay() ;
            if ( reportInfo.getPointsEarned() == 1 ){
                pointsEarned +=" " + getString(R.string.nonstop_report_point);
            }else {
                pointsEarned +=" " + getString(R.string.nonstop_report_points);
            }
        }else{
            pointsEarned = getString(R.string.nonstop_report_some_points);
        }
        _pointsEarnedTextView.setText(pointsEarned);

        if(reportInfo.getMinutesWatchedDisplay() != null && !reportInfo.getMinutesWatchedDisplay().isEmpty()){
            minutesWatched =  reportInfo.getMinutesWatchedDisplay() ;
            if ( reportInfo.getMinutesWatched() == 1 ){
                minutesWatched +=" " + getString(R.string.nonstop_report_minute);
            }else {
                minutesWatched +=" " + getString(R.string.nonstop_report_minutes);
            }
        }else{
            minutesWatched = getString(R.string.nonstop_report_some_minutes);
        }

        if(reportInfo.getContentTitle() != null && !reportInfo.getContentTitle().isEmpty()){
            contentWatchedTitle =  reportInfo.getContentTitle();
        }else{
            contentWatchedTitle = getString(R.string.nonstop_report_content);
        }

        rewardTextLandscape = getString(R.string.nonstop_report_by_watching);
        // The portrait line reads as minutes, a joining word from resources, then the title, for
        // example "5 minutes of <title>", with each part possibly replaced by its fallback.
        rewardTextPortrait = minutesWatched + " "+ getString(R.string.nonstop_report_of) + " " + contentWatchedTitle;

        _rewardLandscapeTextView.setText(rewardTextLandscape);
        _rewardPortraitTextView.setText(rewardTextPortrait);
        _rewardPortraitTextView.setVisibility(View.VISIBLE);

        float reportTextSize;
        // Landscape uses 17 and portrait 14, and a tablet overrides both with 19;
        // setTextSize(float) treats these as sp.
        if (Display.isLandscapeOrientation()) {
            reportTextSize = 17.0f ;
        } else {
            reportTextSize = 14.0f ;
        }

        if (Display.isTablet())
            reportTextSize = 19.0f;

        _youEarnedTextView.setTextSize(reportTextSize);
        _pointsEarnedTextView.setTextSize(reportTextSize);
        _rewardLandscapeTextView.setTextSize(reportTextSize);
        _rewardPortraitTextView.setTextSize(reportTextSize);

    }

    public void setupRewardAnimation(Report report){
        Boolean animationExist = report.getAnimationName() != null;

        // A view can have only one parent, and addView below would throw if the Report's animation
        // view were still inside an earlier container, so it is detached first.
        if (animationExist && report.getAnimationView().getParent() != null) {
            ((ViewGroup) report.getAnimationView().getParent()).removeView(report.getAnimationView());
        }

        // Clears any previous animation or fallback so repeated calls, for example after rotation,
        // do not stack children.
        _rewardAnimationLayout.removeAllViews();

        if (animationExist) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            report.getAnimationView().setLayoutParams(params);
            _rewardAnimationLayout.addView(report.getAnimationView());
            report.getAnimationView().setRepeatCount(1);
            report.getAnimationView().playAnimation();

        } else {
            // it was not possible to get the animation we need to display a fallback
            _rewardAnimationLayout.addView(getAnimationFallback(report.getPointsEarnedDisplay()));
        }
        // The reward icon is hidden because the animation or fallback now fills that area.
        getView().findViewById(R.id.ic_report_icon).setVisibility(View.GONE);
        setupRewardConstraints();
        setUpEndslateConstraints(!animationExist);
        // Either path ends in startEndslate: the animation's end or the 7000 ms delay. Each flag
        // makes sure only one such trigger is pending at a time.
        if (animationExist && !animationPlaying) {
            animationPlaying = true;
            report.getAnimationView().addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startEndslate();
                    animationPlaying = false;
                }
            });
        } else if (!animationExist && !fallbackDisplaying) {
            fallbackDisplaying = true;
            // The Handler is bound to the calling thread's looper, which is the main thread when
            // called from UI code, so startEndslate runs there.
            Handler handler = new Handler();
            // if the animation didn't work run the fallback and wait for seven seconds
            handler.postDelayed(new Runnable() {
                public void run() {
                    startEndslate();
                    fallbackDisplaying = false;
                }
            }, 7000L);
        }
    }

    /**
     * The host must be an FFPlayerActivity or the casts throw. The reward layout is always swapped
     * for the controls, but the host is only asked to show the end slate while its countdown is
     * running and the video has not ended.
     */
    public void startEndslate() {
        if (activity != null) {
            hideRewardLayout();
            showEndSlateControlsLayout();
            if (((FFPlayerActivity) activity).getIsCountdownBegins() && !((FFPlayerActivity) activity).isVideoEnd()) {
                ((FFPlayerActivity) activity).showEndSlate(Display.isLandscapeOrientation() && ((FFPlayerActivity) activity).videoLayer.getVisibility() == View.GONE);
            }
        }
    }

    /**
     * Builds a square icon of getImageFallbackSize pixels and pins the text to all four of its
     * edges, so the text is centred over the icon.
     */
    public ConstraintLayout getAnimationFallback(String reward){
        ConstraintLayout fallbackLayout = new ConstraintLayout(getContext());
        fallbackLayout.setLayoutParams( new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));

        int fallbackWidth = (int) getImageFallbackSize();

        ImageView fallbackIcon = getFallbackAnimationImage(fallbackWidth);
        TextView fallbackText = getFallbackAnimationText(reward, fallbackWidth);

        fallbackLayout.addView(fallbackIcon);
        fallbackLayout.addView(fallbackText);

        ConstraintSet set = new ConstraintSet();
        set.clone(fallbackLayout);
        set.connect(fallbackText.getId(), ConstraintSet.START, fallbackIcon.getId(), ConstraintSet.START);
        set.connect(fallbackText.getId(), ConstraintSet.END, fallbackIcon.getId(), ConstraintSet.END);
        set.connect(fallbackText.getId(), ConstraintSet.TOP, fallbackIcon.getId(), ConstraintSet.TOP);
        set.connect(fallbackText.getId(), ConstraintSet.BOTTOM, fallbackIcon.getId(), ConstraintSet.BOTTOM);
        set.applyTo(fallbackLayout);

        return fallbackLayout;
    }

    public ImageView getFallbackAnimationImage(int width){
        ImageView imageView = new ImageView(getContext());
        // The view needs an id before it is added, because the ConstraintSet in
        // getAnimationFallback refers to it by id.
        imageView.setId(fallbackImageID);
        imageView.setLayoutParams(new ConstraintLayout.LayoutParams(width, width));
        imageView.setImageDrawable(getContext().getDrawable(R.drawable.report_animation_fallback_icon));
        return imageView;
    }

    public TextView getFallbackAnimationText(String text, int constraintParentWidth){
        TextView textView = new TextView(getContext());
        textView.setId(fallbackTextViewID);
        textView.setTextColor(getContext().getResources().getColor(R.color.black));
        Typeface fallbackTextViewFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/FuturaLTPro-Bold.ttf");
        textView.setTypeface(fallbackTextViewFont);
        // The text box is 80% wide and 45% tall relative to the icon; a 216px icon gives a 172 by
        // 97 box.
        textView.setLayoutParams( new ConstraintLayout.LayoutParams((int) (constraintParentWidth * 0.8f), (int) (constraintParentWidth * 0.45f)));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setSingleLine();
        // Autosize picks the largest preset size that still fits the single line inside the box.
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(textView, getTextViewSizes(constraintParentWidth), TypedValue.COMPLEX_UNIT_SP);
        textView.setText(text);
        return textView;
    }

    /**
     * Presets run from 5% to 40% of the pixel width and are applied as sp; a width of 216 gives
     * 10, 16, 21, 43, 64 and 86.
     */
    public int[] getTextViewSizes(int constraintParentWidth){
        int[] option = new int[6];
        option[0] = (int) (constraintParentWidth * 0.05f);
        option[1] = (int) (constraintParentWidth * 0.075f);
        option[2] = (int) (constraintParentWidth * 0.1f);
        option[3] = (int) (constraintParentWidth * 0.2f);
        option[4] = (int) (constraintParentWidth * 0.3f);
        option[5] = (int) (constraintParentWidth * 0.4f);
        return option;
    }

    public float getImageFallbackSize(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) (getContext())).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float heightPixels = displayMetrics.heightPixels;
        // For example, a landscape height of 1080 gives 216px, and a portrait height of 1920 gives
        // 144px.
        return  (heightPixels) * (Display.isLandscapeOrientation() ? 0.2f : 0.075f);
    }

    public void handleConfigurationChange(Report rewardReport){

        // Only the fallback is rebuilt on a configuration change; a playing animation is left as
        // it is.
        if (fallbackDisplaying) {
            resizeAnimationFallback(rewardReport);
        }
    }

    /**
     * Rebuilds the text and the fallback at the new size. Because fallbackDisplaying is still
     * true, no second timer is posted, and the original seven-second timer still ends the report.
     */
    public void resizeAnimationFallback(Report rewardReport){
        setUpRewardText(rewardReport);
        setupRewardAnimation(rewardReport);
    }

    public void setupRewardConstraints(){

        ConstraintSet set = new ConstraintSet();
        set.clone(_rewardReport);
        View space = getView().findViewById(R.id.reward_text_layout);
        // Puts the top of the reward text directly below the animation container, whose height
        // depends on the animation or fallback just added.
        set.connect(space.getId(),ConstraintSet.TOP,_rewardAnimationLayout.getId(),ConstraintSet.BOTTOM);
        set.applyTo(_rewardReport);
    }

    public void setUpEndslateConstraints(Boolean animationMissing) {
        float guidePercent;

        if (animationMissing) {
            // With no animation, the top guide sits at 0.53 - 0.2 = 0.33 in landscape or 0.53 -
            // 0.245 = 0.285 in portrait; with an animation, it sits at 0.25 or 0.1.
            guidePercent = 0.53f - (Display.isLandscapeOrientation() ? 0.2f : 0.245f);

        } else {
            guidePercent = Display.isLandscapeOrientation() ? 0.25f : 0.1f;
        }

        ConstraintLayout.LayoutParams topAnimationGuidelineParams = (ConstraintLayout.LayoutParams) _topAnimationGuideline.getLayoutParams();
        topAnimationGuidelineParams.guidePercent = guidePercent;
        _topAnimationGuideline.setLayoutParams(topAnimationGuidelineParams);
        ConstraintLayout.LayoutParams bottomAnimationGuidelineParams = (ConstraintLayout.LayoutParams) _bottomAnimationGuideline.getLayoutParams();
        // The bottom guide is fixed at 55% whichever case applies.
        bottomAnimationGuidelineParams.guidePercent = 0.55f;
        _bottomAnimationGuideline.setLayoutParams(bottomAnimationGuidelineParams);
    }

    public void hideRewardLayout(){
        if (_rewardReport != null)
            _rewardReport.setVisibility(View.GONE);
    }

    // region callback interface

    public interface EndSlateListener {
        /**
         * byCountdownExpired is true only from startNextVideo; the play button and portrait row
         * taps pass false.
         */
        void onItemClicked(FFStormIdeaVideo video, boolean byCountdownExpired);
    }

    // endregion
}
