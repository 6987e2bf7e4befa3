/*
 * Drives the end-of-video screen. When playback reaches its end state, the video container is
 * animated from full window width down to a mini section, the media controller is hidden, and rows
 * of suggested content are shown; leaving the end state reverses the animation and may resume
 * playback. Sizes are computed once by setScreenDimensions from the window size, and the
 * animations read those sizes, so it should run before any transition. setVideoInfo(FFVideo) fills
 * the title labels, sends the up-next HTTP request whose response builds or refreshes a horizontal
 * list row, and updates the sign-in text. The pause controller, media controller and player are
 * read without null checks during transitions, so their setters must be called first.
 */
package co.dorrilia.abc.view.video;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.feed.content.CollectionItem;
import co.dorrilia.abc.data.feed.content.Episode;
import co.dorrilia.abc.data.feed.items.FeedItemCollection;
import co.dorrilia.abc.data.feed.items.FeedItemShow;
import co.dorrilia.abc.data.feed.items.base.FeedItemVideo;
import co.dorrilia.abc.data.feed.items.season.CollectionFeed;
import co.dorrilia.abc.data.feed.items.season.MovieCollectionFeed;
import co.dorrilia.abc.data.feed.items.season.MovieItem;
import co.dorrilia.abc.data.feed.items.season.Season;
import co.dorrilia.abc.data.videos.json.Video;
import co.dorrilia.abc.service.requests.APIRequest;
import co.dorrilia.abc.service.response.listeners.SimpleErrorResponseListener;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.abc.video.control.VideoEndStateListener;
import co.dorrilia.abc.video.player.SeekingVideoPlayer;
import co.dorrilia.abc.video.player.VideoPauseController;
import co.dorrilia.abc.video.view.ABCMediaController;
import co.dorrilia.abc.view.video.endslate.EndSlateMoreOfListAdapter;
import co.dorrilia.abc.view.video.endslate.EndSlateVideoListAdapter;
import co.dorrilia.abc.view.video.endslate.MoreOfWrapper;
import co.dorrilia.activity.ObservableActivity;
import co.dorrilia.animation.AnimationListener;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.FixedRatioFrameLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.go.freeform.analytics.telemetry.EventError;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFEpisode;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.FFMovie;
import com.go.freeform.models.api.FFSeason;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.util.FFGlobalData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class VodEndslateViewController extends ViewController {
    private static String END_TAG = "EndState";
    private static String TAG = "ShowVideoViewHandler";
    /**
     * Length in milliseconds of both the shrink and the grow animations, passed to
     * ValueAnimator.setDuration.
     */
    private int VID_ANIM_DURATION = 500;
    private EndslateCallback endslateCallback;

    /**
     * The percentage of the total height that the minivideo section should occupy
     */
    private float META_SECTION_PERCENTAGE = .3f;

    /**
     * The ratio between the shorter and the longer side of the window
     */
    private float _ratio;

    /**
     * The absolute width for the minivideo section
     */
    private int _metaSectionWidth;

    /**
     * The absolute height for the minivideo section of the view
     */
    private int _metaSectionHeight;

    /**
     * For one-time initialization
     */
    private boolean _initialSizing = false;
    private boolean _inEndslate; // are we in end state?

    /**
     * This is for the intermediate state.. between full screen and in endslate mode
     */
    private boolean _videoDone;
    /**
     * Resized on every animation frame in both directions; its height always follows width times
     * _ratio, so the window's aspect is kept while it shrinks or grows.
     */
    private FixedRatioFrameLayout _videoContainer;

    /**
     * The "mini" space where the video will show up
     */
    private Space _miniVideoSpace;

    /**
     * The scroll view that is the whole list of videos
     */
    private ScrollView _scrollView;
    private TextView _endslateWatchingNow;
    private TextView _endslateTitle;
    private TextView _endslateNumber;
    private TextView _endslateVideoName;
    private ViewGroup _listRowContainer;
    private View _endSlateButtonArea;
    private TextView _endSlateButtonText;

    /**
     * Captured only on the first setScreenDimensions call; later calls do not change them, so the
     * animations always run between the first window width and _metaSectionWidth.
     */
    private int _windowHeight;
    private int _windowWidth;
    /**
     * Read without a null check in setPausedState and in fromEndState, so it must be set before
     * the first transition or the close-button click.
     */
    private VideoPauseController _pauseController;
    private EndSlateMoreOfListAdapter _moreOfAdapter;
    private EndSlateVideoListAdapter _featuredAdapter;
    private ABCMediaController _controller;
    private SeekingVideoPlayer _seekingVideoPlayer;
    private Activity _activity;

    /**
     * The listener that will close the video
     */
    private CloseVideoListener _closeListener;
    /**
     * Handed to each list adapter this controller creates, so taps on suggested items go back to
     * the activity.
     */
    private VideoOnDemandActivity.EndslateVideoItemClickListener _endslateVideoItemClickListener;
    private View _endslateMoreOfView;
    private View _endslateFeaturedView;
    private RecyclerView _moreOfList;
    private RecyclerView _featuredListView;

    @Deprecated
    private List<FeedItemVideo> _featuredList;

    @Deprecated
    private FeedItemVideo _showData;
    @Deprecated
    private Video _video;

    /**
     * Source for the FFContent overload of generateFilteredFeatureList; while it is null, that
     * method returns an empty list.
     */
    List<FFFeedItem> featuredList;

    /**
     * Object representation of the {@link VodEndslateViewController#_video} variable. Use this instead.
     */
    FFVideo video;

    TextView continuosText;

    /**
     * Wires up the views from the root view and the separate close button. In forced fullscreen
     * the container is made to fill the parent height and its fixed aspect ratio is turned off
     * with NaN. Sizing for the end-state animation is left to setScreenDimensions.
     */
    public VodEndslateViewController(ObservableActivity activity,
                                     View rootView,
                                     View closeButton,
                                     CloseVideoListener closeListener,
                                     VideoOnDemandActivity.EndslateVideoItemClickListener clickListener) {
        super(rootView);

        this._activity = activity;
        this._closeListener = closeListener;
        this._endslateVideoItemClickListener = clickListener;
        Log.d(END_TAG, "Window width is: " + _windowWidth);
        this._endSlateButtonArea = closeButton;
        this._endSlateButtonText = (TextView) closeButton.findViewById(R.id.endslate_title_1);

        this._videoContainer = (FixedRatioFrameLayout) findViewById(R.id.video_player_container);
        this._miniVideoSpace = (Space) findViewById(R.id.video_player_container_space);
        this._scrollView = (ScrollView) findViewById(R.id.video_on_demand_container_scrollview);
        this._endslateWatchingNow = (TextView) findViewById(R.id.video_on_demand_end_state_watching_now);
        this._endslateTitle = (TextView) findViewById(R.id.video_on_demand_end_state_title);
        this._endslateNumber = (TextView) findViewById(R.id.video_on_demand_end_state_video_number);
        this._endslateVideoName = (TextView) findViewById(R.id.video_on_demand_end_state_video_name);
        this._listRowContainer = (ViewGroup) findViewById(R.id.video_on_demand_end_slate_list_container);

        // Set the close button listener
        this._endSlateButtonArea.setOnClickListener(getCloseEndSlateListener());

        if (VideoOnDemandActivity.isForcedFullscreen(_activity)) {
            _videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            _videoContainer.setAspectRatio(Float.NaN);
            _videoContainer.requestLayout();
            _view.setBackgroundColor(_activity.getResources().getColor(R.color.dark_text));
        }
    }


    public void setEndslateCallback(EndslateCallback endslateCallback) {

        this.endslateCallback = endslateCallback;

    }

    /**
     * Closes only when the video has finished and the end state is showing. In every other case it
     * calls fromEndState, and that call does nothing unless the end state is showing.
     */
    private View.OnClickListener getCloseEndSlateListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_videoDone && _inEndslate) {
                    // close the activity and come back
                    _closeListener.close();
                } else {
                    _endStateListener.fromEndState();
                }
            }
        };
    }

    /**
     * Show the proper logic to see whether we need a resume button or auto cancel button
     */
    public void setPausedState() {
        // The button area is made visible before any branch, so it stays visible even when the
        // text is hidden in the last branch.
        _endSlateButtonArea.setVisibility(View.VISIBLE);
        // if paused, we show the resume
        if (_pauseController.isPaused()) {
            _endSlateButtonText.setText("Resume");
            _endSlateButtonText.setVisibility(View.VISIBLE);
        } else if (_videoDone) {
            // else, if the video is done, just close it
            _closeListener.close();
        } else {
            // otherwise just hide the text
            _endSlateButtonText.setVisibility(View.GONE);
        }
    }

    /**
     * Set the screen dimensions for setting up the mechanism for handling the End Slates
     *
     * @param width  The frame width
     * @param height The frame height
     */
    public void setScreenDimensions(int width, int height) {
        ABCFamilyLog.d(TAG, "setting screen dimension: " + width + "x" + height);

        // Guarded so that the scroll view's top margin is increased only once; repeated calls
        // would otherwise keep pushing it further down.
        if (!_initialSizing) {
            _windowWidth = width;
            _windowHeight = height;

            float smaller;
            float larger;
            if (_windowWidth > _windowHeight) {
                smaller = _windowHeight;
                larger = _windowWidth;
            } else {
                // usually happen if on phones
                smaller = _windowWidth;
                larger = _windowHeight;
            }
            // Always at most 1, since the shorter side is divided by the longer; 1920x1080 and
            // 1080x1920 both give 0.5625.
            _ratio = smaller / larger;

            _metaSectionHeight = Math.round(_windowHeight * META_SECTION_PERCENTAGE);
            // Width is the mini height divided by the ratio, so the mini section keeps the
            // window's proportions. For 1920x1080 this is round(324 / 0.5625) = 576; for a
            // 1080x1920 portrait window the height is round(1920 * 0.3) = 576 and the width is
            // round(576 / 0.5625) = 1024.
            _metaSectionWidth = Math.round(_metaSectionHeight / _ratio);

            ViewGroup.LayoutParams p = _miniVideoSpace.getLayoutParams();
            p.width = _metaSectionWidth;
            p.height = _metaSectionHeight;
            _miniVideoSpace.setLayoutParams(p);

            // to make sure the scroll view not there from the beginning!
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) _scrollView.getLayoutParams();
            // Adds to whatever margin the layout already gives, so the list starts below the mini
            // video area.
            marginParams.topMargin += _metaSectionHeight;
            _scrollView.setLayoutParams(marginParams);
            _initialSizing = true;
        }
    }

    /**
     * The controller's end-slate button enters the end state through the shared listener. The
     * sign-in text is set right away from the current video; if no video has been set yet,
     * setSignInText does nothing.
     */
    public void setABCMediaController(final ABCMediaController controller) {
        _controller = controller;
        _controller.setEndSlateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _endStateListener.toEndState();
            }
        });
        setSignInText(video);

    }

    /**
     * Lets the controller re-check the sign-in status, then rebuilds the sign-in text for the
     * current video.
     */
    public void refreshMediaController() {
        if (_controller != null) {
            _controller.checkIfSignedIn();
        }

        setSignInText(video);
    }

    public void setPauseController(VideoPauseController controller) {
        _pauseController = controller;
    }

    public void setSeekingVideoPlayer(SeekingVideoPlayer videoPlayer) {
        this._seekingVideoPlayer = videoPlayer;
    }

    /**
     * Affects the "Just Watched" label, whether the close button closes the screen, and whether
     * setPausedState closes it.
     */
    public void setVideoDone(boolean done) {
        this._videoDone = done;
    }

    public void videoEnd() {
        _endStateListener.toEndState();
    }

    /**
     * Returns the screen to playback: it clears the done flag, leaves the end state (animating
     * only if it was shown) and puts the row titles back. It also hides the countdown progress on
     * the first item of each list, if that item is currently bound to a view holder.
     */
    public void reset() {
        _videoDone = false;
        _endStateListener.fromEndState();
        if (_endslateMoreOfView != null) {
            TextView bar_title = (TextView) _endslateMoreOfView.findViewById(R.id.horizontal_video_image_list_title);
            bar_title.setText("More of ");
        }
        if (_endslateFeaturedView != null) {
            TextView bar_title = (TextView) _endslateFeaturedView.findViewById(R.id.horizontal_video_image_list_title);
            bar_title.setText("Featured");
        }
        if (this._moreOfList != null) {
            EndSlateMoreOfListAdapter.ViewHolder holder = (EndSlateMoreOfListAdapter.ViewHolder) this._moreOfList
                    .findViewHolderForAdapterPosition(0);
            if (holder != null) {
                holder.countdownProgress.setVisibility(View.INVISIBLE);
            }

        }
        if (this._featuredListView != null) {
            EndSlateVideoListAdapter.ViewHolder holder = (EndSlateVideoListAdapter.ViewHolder) this._featuredListView
                    .findViewHolderForAdapterPosition(0);
            if (holder != null) {
                holder.countdownProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Closes only while the end state is not showing; while it is shown, the call has no effect.
     */
    public void kill() {
        if (!_inEndslate) {
            _closeListener.close();
        }
    }

    public void closeVOD() {
        _closeListener.close();
    }

    /**
     * Shared by the close button, the media controller's end-slate button, videoEnd and reset, so
     * every path into or out of the end state goes through the same guards.
     */
    private VideoEndStateListener _endStateListener = new VideoEndStateListener() {

        @Override
        public void toEndState() {
            // The guard keeps the shrink animation and the callback to one run per entry. The
            // steps after this block run on every call, including repeated ones.
            if (!_inEndslate) {
                _inEndslate = true;
                // shrink the video down to the mini section
                ValueAnimator animator = ValueAnimator.ofInt(_windowWidth, _metaSectionWidth);
                animator.addUpdateListener(new AnimationListener() {
                    @Override
                    public void update(Object time) {
                        _inEndslate = true;
                        int curWidth = (Integer) time;
                        int curHeight = Math.round(curWidth * _ratio);
                        Log.d(END_TAG, "Width: " + curWidth + " Height: " + curHeight + " with ratio " + Float.toString(_ratio));
                        _videoContainer.getLayoutParams().width = curWidth;
                        _videoContainer.getLayoutParams().height = curHeight;
                        _videoContainer.requestLayout();
                    }
                });
                animator.setDuration(VID_ANIM_DURATION);
                animator.start();

                // Fired right after the animation starts, not when it ends.
                if (endslateCallback != null) {
                    endslateCallback.toEndState();
                }
            }
            _controller.hide(true);
            // The label depends on _videoDone at the time of entry, so a video paused mid-way
            // shows "Watching now".
            _endslateWatchingNow.setText(_videoDone ? "Just Watched" : "Watching now");
            // Adapters that already exist are rebound so their items redraw in the end state; rows
            // that are not created yet are skipped.
            if (_moreOfAdapter != null) {
                _moreOfAdapter.notifyDataSetChanged();
            }
            if (_featuredAdapter != null) {
                _featuredAdapter.notifyDataSetChanged();
            }
            // Comes last because it may close the screen when the video is done and not paused.
            setPausedState();
        }


        @Override
        public void fromEndState() {
            // Only acts when the end state is showing, so calls from reset or the close button are
            // harmless otherwise.
            if (_inEndslate) {
                _inEndslate = false;
                // grow the video back to the full width
                ValueAnimator animator = ValueAnimator.ofInt(_metaSectionWidth, _windowWidth);
                animator.addUpdateListener(new AnimationListener() {
                    @Override
                    public void update(Object time) {
                        _inEndslate = false;
                        int curWidth = (Integer) time;
                        int curHeight = Math.round(curWidth * _ratio);
                        Log.d(END_TAG, "Width: " + curWidth + " Height: " + curHeight + " with ratio " + Float.toString(_ratio));
                        _videoContainer.getLayoutParams().width = curWidth;
                        _videoContainer.getLayoutParams().height = curHeight;
                        _videoContainer.requestLayout();
                    }
                });
                animator.setDuration(VID_ANIM_DURATION);
                animator.start();

                // Hides the close or resume button that setPausedState made visible.
                _endSlateButtonArea.setVisibility(View.GONE);

                // If a show is resumed from the endslate screen, this check will make sure the _controller is shown
                // before the video is left playing
                if (FFCastManager.isCasting) {
                    // show the controller while casting
                    _controller.show();
                } else if (_pauseController.isPaused()) {
                    // unpause
                    _seekingVideoPlayer.start();
                }
                if (endslateCallback != null) {

                    endslateCallback.fromEndState();
                }
            }

        }
    };

    /**
     * Updates the countdown for the next episode
     */
    public void updateCountdownForNextEpisode(int currentTime) {


        ABCFamilyLog.d("PROG", "Up Next: " + currentTime);

        String titleString = "Up Next in " + currentTime + "s";
        if (this._moreOfList != null && this._endslateMoreOfView != null) {
            TextView bar_title = (TextView) this._endslateMoreOfView
                    .findViewById(R.id.horizontal_video_image_list_title);
            bar_title.setText(titleString);
            EndSlateMoreOfListAdapter.ViewHolder holder = (EndSlateMoreOfListAdapter.ViewHolder) this._moreOfList
                    .findViewHolderForAdapterPosition(0);
            if (holder != null) {
                holder.countdownProgress.setVisibility(View.VISIBLE);
                holder.countdownProgress.setProgress(30 - currentTime);
            }
        }
    }

    /**
     * If we have an instance of an adapter, start the next episode
     */
    public void startNextEpisode() {
        Log.i("OmnitureAnalyticsManager", "10");
        if (_moreOfAdapter != null) {
            _moreOfAdapter.startNextEpisode();
        }
    }

    /**
     * A listener that responds to when the video should be gone... follow the suit with the {@link android.app.Activity#finish()}
     */
    public interface CloseVideoListener {
        void close();
    }

    /**
     * Set the video info for a video on demand, which is now an instance
     * of a video
     *
     * @param video
     * @deprecated
     */
    @Deprecated
    public void setVideoInfo(Video video) {
        _video = video;
    }


    /**
     * Set the FFVideo object that this endslate is running for
     *
     * @param video
     */
    public void setVideoInfo(FFVideo video) {

        if (video == null) {
            return;
        }

        this.video = video;

        // the show title
        String showName = "";

        if (video instanceof FFEpisode) {
            FFEpisode episode = (FFEpisode) video;
            if (episode.show != null) {
                showName = episode.show.name;
            }

            // show the season number and episode number
            _endslateNumber.setVisibility(View.VISIBLE);
            _endslateNumber.setText(String.format(Locale.US, "S%s E%d", episode.season_num, episode.num));

        } else {
            // otherwise, this is a movie
            showName = video.name;

            _endslateNumber.setVisibility(View.GONE);
        }

        _endslateTitle.setText(showName);
        _endslateVideoName.setText(this.video.name);
        ABCFamilyLog.d("Endslate", "Video: " + this.video.name);

        // up next row
        loadMoreOf();

        setSignInText(video);
    }

    /**
     * Set the text that should be displayed when a user needs to sign in
     * to watch the current video
     *
     * @param video Must be an instance of either {@link FFEpisode} or {@link com.go.freeform.models.api.FFMovie}
     */
    public void setSignInText(FFContent video) {
        if (_controller != null && video != null) {
            String signInText = getContext().getString(R.string.video_sign_in_generic);

            if (video instanceof FFMovie) {
                signInText = getContext().getString(R.string.video_sign_in_movie);
            } else if (video instanceof FFEpisode) {
                FFEpisode episode = (FFEpisode) video;
                if (episode.show != null && episode.show.seasons != null) {
                    // iterate through all seasons and count the episodes that require sign in
                    int episodeCount = 0;
                    for (FFSeason season : episode.show.seasons) {
                        for (FFVideo seasonEpisode : season.getEpisodes()) {
                            if (seasonEpisode.accesslevel.equalsIgnoreCase("1")) {
                                episodeCount++;
                            }
                        }
                    }

                    signInText = String.format(Locale.US,
                            getContext().getString(R.string.video_sign_in_show),
                            episodeCount,
                            episode.show.name);
                }
            }

            _controller.setSignInText(signInText);
        }
    }

    public void loadFeaturedVideoItems() {
    }

    /**
     * Needs a current video with a partner API id; otherwise no request is made. The id is placed
     * in the URL path and a userId query parameter is added.
     */
    private void loadMoreOf() {
        if (this.video == null) {
            return;
        }

        if (this.video.partner_api_id == null) {
            return;
        }

        String url = "https://api.programming.example/programming/upnext/" + this.video.partner_api_id;

        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();

        // the user's session userID, to be used as proof of the user's watching history
        String storedUserID = "test";
        // The session's user id replaces the default only when the session exists and its id is
        // non-null and not empty.
        if (FFGlobalData.get().getShowMSSession() != null && FFGlobalData.get().getShowMSSession().getUserId() != null && !FFGlobalData.get().getShowMSSession().getUserId().isEmpty()) {
            storedUserID = FFGlobalData.get().getShowMSSession().getUserId();
        }
        urlBuilder.addQueryParameter("userId", storedUserID);

        final String finalUrl = urlBuilder.build().toString();

        // Sent through the application's request manager; the response and error callbacks below
        // run after this method has returned.
        StringRequest upNextRequest = new StringRequest(finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The body is parsed into a JSONObject first, so a body that is not a JSON
                    // object raises JSONException. That exception is caught below, and the row is
                    // left untouched.
                    FFStormIdeaVideo data = new Gson().fromJson(new JSONObject(response).toString(), FFStormIdeaVideo.class);

                    List<MoreOfWrapper> list = new ArrayList<MoreOfWrapper>();

                    MoreOfWrapper wrapper = new MoreOfWrapper();

                    // The content type picks the conversion: movies become FFMovie, and every
                    // other type becomes an FFEpisode. Only episodes get an episode number label.
                    wrapper.content = data.getItemType() == FFContentType.MOVIE
                            ? FFMovie.stormIdeaVideoToFFMovie(data)
                            : FFEpisode.stormIdeaVideoToFFEpisode(data);

                    wrapper.title = data.getTitle();
                    wrapper.number = data.getItemType() != FFContentType.MOVIE? data.getFullEpisodeNumber() : "";
                    wrapper.rating = data.getRating();
                    wrapper.asset = data.imagesToFFVisualAsset();
                    wrapper.videoId = data.getPartnerApiId();
                    // Maps the sign-in flag to the same "1"/"0" access-level strings that
                    // setSignInText counts.
                    wrapper.accessLevel = data.requiresSignIn ? "1" : "0";
                    wrapper.isMovie = data.getItemType() == FFContentType.MOVIE;
                    wrapper.api_endpoint = data.getApiEndpoint();
                    // Defaults to 0 when the item has no continue-watching data.
                    wrapper.percentComplete = data.getContinueWatching() != null ? data.getContinueWatching().getPercentComplete() : 0;

                    list.add(wrapper);

                    if (_endslateMoreOfView != null) {
                        _endslateMoreOfView.setVisibility(list.size() < 1 ? View.GONE : View.VISIBLE);
                    }

                    if (list.size() < 1) {
                        return;
                    }

                    //If we don't yet have a list, create one.
                    if (_moreOfList == null && _moreOfAdapter == null) {
                        _moreOfList = createListRow(getContext(), _listRowContainer, "Up Next", 1, false);
                        _moreOfAdapter = new EndSlateMoreOfListAdapter(list, _endslateVideoItemClickListener, getContext());
                        _moreOfAdapter.endslateCallback = endslateCallback;
                        _moreOfList.setAdapter(_moreOfAdapter);
                    } else {
                        //We have a list but we need to reconfigure it to the new video we're watching
                        TextView bar_title = (TextView) _endslateMoreOfView.findViewById(R.id.horizontal_video_image_list_title);
                        bar_title.setText("Up Next");
                        _moreOfAdapter.setList(list);
                        _moreOfAdapter.notifyDataSetChanged();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is reported to telemetry with the request URL; the existing row
                // is left as it was.
                EventError errorEvent = new EventError("api_error", "001-0000-000", error)
                        .setApiRequest(finalUrl);
                TelemetryManager.getInstance().addToQueue(errorEvent);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(FFGlobalData.X_SHOWMS_API_VERSION, "2019-04-26");
                headers.put(FFGlobalData.X_SHOWMS_CLIENT_NAME, TrackingManager.client);
                headers.put(FFGlobalData.X_SHOWMS_CLIENT_VERSION, "6.0.2");
                return headers;
            }
        };

        if (!url.equalsIgnoreCase("")) {
            ABCFamily.get().getRequestManager().addRequest(upNextRequest);
        }


    }

    /**
     * The loader is chosen by the type of _showData: shows load the episode feed and collections
     * load the movie feed. For any other value, no request is sent.
     */
    public void loadCollection(String apiEndpoint) {
        if (_showData instanceof FeedItemShow) {
            ABCFamily.get().getRequestManager().add(new APIRequest(apiEndpoint,
                    getBrowseEpisodeResponseListener((ABCBaseActivity) _activity)
            ));
        } else if (_showData instanceof FeedItemCollection) {
            ABCFamily.get().getRequestManager().add(new APIRequest(apiEndpoint,
                    getBrowseMovieGuideResponseListener((ABCBaseActivity) _activity)
            ));
        }
    }

    /**
     * Builds the featured row on the first call. Later calls rebuild its list from featuredList,
     * leaving out the current video's title.
     */
    private void loadFeaturedItems() {

        if (this.video == null) {
            return;
        }

        if (this._featuredListView == null && this._featuredAdapter == null) {
            this._featuredListView = createListRow(getContext(), _listRowContainer, "featured", 1, true);
            this._featuredAdapter = new EndSlateVideoListAdapter(generateFilteredFeatureList(this.video), this._endslateVideoItemClickListener, getContext());
            this._featuredListView.setAdapter(_featuredAdapter);
        } else {
            this._featuredAdapter.setFeedList(generateFilteredFeatureList(this.video));
            this._featuredAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @deprecated
     */
    @Deprecated
    private List<FeedItemVideo> generateFilteredFeatureList(Video video) {
        List<FeedItemVideo> feedList = new ArrayList<>();
        for (FeedItemVideo feedVideo : this._featuredList) {
            if (resolveVideoTitle(feedVideo).toLowerCase().equals(video.getTitle().toLowerCase())) {
                continue;
            }
            feedList.add(feedVideo);
        }
        return feedList;
    }

    /**
     * Returns an empty list for a null video or a null featuredList. An entry is kept only when it
     * has content with a name that differs from the show name (ignoring case) and it has a
     * promoted video. While watching an episode of a show named "X", an item named "x" is dropped.
     */
    private List<FFFeedItem> generateFilteredFeatureList(FFContent video) {
        List<FFFeedItem> feedList = new ArrayList<>();
        if (video == null) {
            return feedList;
        }

        String showName = video.name;

        if (video instanceof FFEpisode) {
            // this is an episode, so we need to compare against the show name
            showName = ((FFEpisode) video).show.name;
        }

        if (featuredList != null) {
            for (FFFeedItem feedVideo : this.featuredList) {
                // make sure the feed video isn't the video we're watching
                // and only show feed videos that have promoted videos attached
                if (feedVideo.content != null && feedVideo.content.name != null && !feedVideo.content.name.equalsIgnoreCase(showName) && feedVideo.content.promoted_video != null) {
                    feedList.add(feedVideo);
                }
            }
        }
        return feedList;
    }

    /**
     * Episodes and movie items give their own titles; any other content returns an empty string.
     */
    private static String resolveVideoTitle(FeedItemVideo video) {
        Object obj = video.getPromotedInfo().getContent();

        if (obj instanceof Episode) {
            return ((Episode) obj).getTitle();
        }

        if (obj instanceof MovieItem) {
            return ((MovieItem) obj).getTitle();
        }

        if (obj instanceof CollectionItem) {
            ((CollectionItem) obj).getTitle();
        }
        return "";
    }

    @Deprecated
    private boolean isEpisodeOlderThanCurrent(co.dorrilia.abc.data.feed.items.season.Episode episode) {
        int seasonNum = 0;
        int episodeNum = 0;
        int sNum = 0;
        int eNum = 0;

        try {
            seasonNum = Integer.parseInt(_video.getSeason().getNum());
            episodeNum = _video.getNumber();
            sNum = Integer.parseInt(episode.getSeasonNumber());
            eNum = Integer.parseInt(episode.getEpisodeNumber());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        if (sNum > seasonNum) {
            // Next season, keep
            return false;
        } else if (sNum < seasonNum) {
            // In the past, don't keep
            return true;
        } else {
            // sNum == seasonNum
            if (eNum < episodeNum) {
                // current video is newer, don't keep
                return true;
            }
        }
        // keep everything else
        return false;
    }

    /**
     * Always false unless the current video is an FFEpisode. With the current video at S2E5, S2E3
     * and S1E9 are older (true), while S2E5 itself and S3E1 are not (false). If a season number
     * fails to parse, the result is false.
     */
    private boolean isEpisodeOlderThanCurrent(FFVideo episode) {
        if (video == null || !(video instanceof FFEpisode)) {
            return false;
        }

        FFEpisode currentVideo = (FFEpisode) video;

        int seasonNum = 0;
        int episodeNum = 0;
        int sNum = 0;
        int eNum = 0;

        try {
            seasonNum = Integer.parseInt(currentVideo.season_num);
            episodeNum = (int) currentVideo.num;
            sNum = Integer.parseInt(episode.season_num);
            eNum = (int) episode.num;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }

        if (sNum > seasonNum) {
            // Next season, keep
            return false;
        } else if (sNum < seasonNum) {
            // In the past, don't keep
            return true;
        } else {
            // sNum == seasonNum
            if (eNum < episodeNum) {
                // current video is newer, don't keep
                return true;
            }
        }

        // keep everything else
        return false;
    }

    /**
     * Response listener for all the episodes in the service
     *
     * @param activity
     * @return
     * @deprecated
     */
    @Deprecated
    private SimpleResponseListener<CollectionFeed> getBrowseEpisodeResponseListener(final ABCBaseActivity activity) {
        // Walks every episode of every season. It skips the current title (ignoring case) and
        // every episode the comparator marks as older, then shows the rest under a "More of" title
        // with the show's name.
        return new SimpleErrorResponseListener<CollectionFeed>(activity, CollectionFeed.class, true) {
            @Override
            public void process(final CollectionFeed response) {
                if (response != null) {
                    List<MoreOfWrapper> list = new ArrayList<MoreOfWrapper>();

                    // fill the list
                    Season[] seasonArray = response.getFeedItems();
                    for (Season season : seasonArray) {
                        for (co.dorrilia.abc.data.feed.items.season.Episode episode : season.getEpisodeList()) {
                            // Don't take the currently watched, or any older episode

                            if (_video.getTitle().toLowerCase().equals(episode.getTitle().toLowerCase()) || isEpisodeOlderThanCurrent(episode)) {
                                continue;
                            }

                            MoreOfWrapper wrapper = new MoreOfWrapper();
                            wrapper.title = episode.getTitle();
                            wrapper.rating = episode.getParentalRating();
                            wrapper.videoId = episode.getVideoId();
                            wrapper.accessLevel = episode.getAccesslevel();

                            list.add(wrapper);
                        }
                    }

                    if (_endslateMoreOfView != null) {
                        _endslateMoreOfView.setVisibility(list.size() < 1 ? View.GONE : View.VISIBLE);
                    }

                    if (list.size() < 1) {
                        return;
                    }

                    //If we don't yet have a list, create one.
                    if (_moreOfList == null && _moreOfAdapter == null) {
                        // Placed at index 1 of the container, like the up-next row; an existing
                        // row is reused and retitled instead.
                        _moreOfList = createListRow(VodEndslateViewController.this.getContext(), _listRowContainer, "More of " + _video.getShow().getTitle(), 1, false);
                        _moreOfAdapter = new EndSlateMoreOfListAdapter(list, _endslateVideoItemClickListener, VodEndslateViewController.this.getContext());
                        _moreOfAdapter.endslateCallback = endslateCallback;
                        _moreOfList.setAdapter(_moreOfAdapter);
                    } else {
                        //We have a list but we need to reconfigure it to the new video we're watching
                        TextView bar_title = (TextView) _endslateMoreOfView.findViewById(R.id.horizontal_video_image_list_title);
                        bar_title.setText("More of " + _video.getShow().getTitle());
                        _moreOfAdapter.setList(list);
                        _moreOfAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * Response listener for all the movies in the service
     *
     * @param activity
     * @return
     * @deprecated
     */
    @Deprecated
    private SimpleResponseListener<MovieCollectionFeed> getBrowseMovieGuideResponseListener(final ABCBaseActivity activity) {
        // Lists every movie in the feed except the one whose title matches the current video,
        // ignoring case. Each movie is marked as a movie with an empty number.
        return new SimpleErrorResponseListener<MovieCollectionFeed>(activity, MovieCollectionFeed.class, true) {
            @Override
            public void process(final MovieCollectionFeed response) {
                if (response != null) {
                    List<MoreOfWrapper> list = new ArrayList<MoreOfWrapper>();

                    // fill the list
                    MovieItem[] movieArray = response.getFeedItems();
                    for (MovieItem movieItem : movieArray) {
                        if (_video.getTitle().toLowerCase().equals(movieItem.getTitle().toLowerCase())) continue;
                        MoreOfWrapper wrapper = new MoreOfWrapper();
                        wrapper.title = movieItem.getTitle();
                        wrapper.number = "";
                        wrapper.rating = movieItem.getParentalRating();
                        wrapper.videoId = movieItem.getVideoId();
                        wrapper.isMovie = true;
                        wrapper.accessLevel = movieItem.getAccesslevel();
                        list.add(wrapper);
                    }

                    // An empty result hides an existing row and returns before any row is created
                    // or changed.
                    if (_endslateMoreOfView != null) {
                        _endslateMoreOfView.setVisibility(list.size() < 1 ? View.GONE : View.VISIBLE);
                    }

                    if (list.size() < 1) {
                        return;
                    }

                    //If we don't yet have a list, create one.
                    if (_moreOfList == null && _moreOfAdapter == null) {
                        _moreOfList = createListRow(VodEndslateViewController.this.getContext(), _listRowContainer, "More of " + _video.getShow().getTitle(), 1, false);
                        _moreOfAdapter = new EndSlateMoreOfListAdapter(list, _endslateVideoItemClickListener, VodEndslateViewController.this.getContext());
                        _moreOfAdapter.endslateCallback = endslateCallback;
                        _moreOfList.setAdapter(_moreOfAdapter);
                    } else {
                        //We have a list but we need to reconfigure it to the new video we're watching
                        TextView bar_title = (TextView) _endslateMoreOfView.findViewById(R.id.horizontal_video_image_list_title);
                        bar_title.setText("More of " + _video.getShow().getTitle());
                        _moreOfAdapter.setList(list);
                        _moreOfAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * Create a new row for the lists and add it to the container passed in
     */
    private RecyclerView createListRow(Context context, ViewGroup container, String title, int index, boolean isFeaturedList) {

        View view = LayoutInflater.from(context).inflate(R.layout.end_slate_list_row, container, false);
        TextView bar_title = (TextView) view.findViewById(R.id.horizontal_video_image_list_title);
        bar_title.setText(title);
        container.addView(view, index);
        if (isFeaturedList) {
            this._endslateFeaturedView = view;
        } else {
            this._endslateMoreOfView = view;
        }

        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);


        return list;
    }

    /**
     * Whether the endslate is currently shown
     */
    public boolean isInEndslate() {
        return _inEndslate;
    }

    /**
     * True when no up-next adapter exists yet or the adapter has no items.
     */
    public boolean isFinalItemOnLists() {
        return _moreOfAdapter == null || _moreOfAdapter.getItemCount() < 1;
    }

    /**
     * Lets the host react to end-state transitions; both transition calls fire right after the
     * animation starts. The same callback is handed to each up-next adapter this controller
     * creates.
     */
    public interface EndslateCallback {
        void toEndState();

        void fromEndState();

        void contentSelect(FFContent content, int playlistCount);
    }

}
