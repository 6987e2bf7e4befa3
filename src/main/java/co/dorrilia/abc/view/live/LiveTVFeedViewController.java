/*
 * Builds the live TV screen from one root view and keeps its pieces in step. A RecyclerView shows
 * the program now on air through a one-item list. An EastWestFragment placed into the schedule
 * container shows the schedule, and time-zone changes are forwarded to it. On tablets the video
 * container copies its size from a reference view once that view is laid out. animateVideo then
 * resizes the container between the reference size and the full root size. The start-playback
 * button is inflated from a ViewStub on first use and then only shown or hidden. The view's
 * context must be a FragmentActivity, because the constructor casts it to reach the fragment
 * manager.
 */
package co.dorrilia.abc.view.live;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.animation.AnimationListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Utility;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.FixedRatioFrameLayout;

import com.go.freeform.data.adapter.EastWestItemRowAdapter;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;
import com.go.freeform.ui.schedule.EastWestFragment;
import com.go.freeform.ui.schedule.SwitchLiveTimeZone;

import java.util.ArrayList;

public class LiveTVFeedViewController extends ViewController {

    private static final String TAG = "LiveTVFeedViewController";

    private View _startPlayingButton;

    private boolean _isFullscreen;
    private ViewGroup _root;
    private ViewGroup _videoReference;

    private FixedRatioFrameLayout _videoContainer;
    private EastWestFragment eastWestFragment;

    private RecyclerView recyclerView;
    private EastWestItemRowAdapter adapter;
    private ArrayList<FFStormIdeaLive> list;


    /**
     * The recycler view is optional: when the layout lacks it, list and adapter stay null and
     * setCurrentLiveInformation returns without doing anything.
     */
    public LiveTVFeedViewController(View view, EastWestFragment.ScheduleLoadListener listener, String queryString, SwitchLiveTimeZone switchLiveTimeZone) {
        super(view);
        _root = (ViewGroup) view;

        recyclerView = findViewById(R.id.live_tv_active_description_recycle_view);
        if (recyclerView != null){
            list = new ArrayList<>();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is given this same list instance, which setCurrentLiveInformation later
            // clears and refills.
            adapter = new EastWestItemRowAdapter(getContext(), list, queryString, true, null);
            adapter.hideGradient(true);
            recyclerView.setAdapter(adapter);
        }

        _videoContainer = findViewById(R.id.video_player_container);
        _videoReference = findViewById(R.id.live_tv_video_reference);

        // The listener and time-zone callback are set before the transaction is committed, so they
        // are in place by the time the fragment is attached. The replace call swaps out any
        // fragment already in the schedule container.
        eastWestFragment = EastWestFragment.newInstance(queryString);

        eastWestFragment.setListener(listener);
        eastWestFragment.setSwitchCallback(switchLiveTimeZone);
        FragmentManager manager = ((FragmentActivity)getContext()).getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.live_tv_schedule_container, eastWestFragment, "EastWestFragment").commit();

        // Sizing from the reference view only happens on tablets whose layout includes that
        // reference view.
        if (Display.isTablet() && _videoReference != null) {
            addTabletListeners();
        }
    }


    /**
     * Replaces the shown content with exactly one item, the given live program, and sets the time
     * zone name used to display it. A null program, or a layout without the recycler view, leaves
     * the current display unchanged.
     */
    public void setCurrentLiveInformation(FFStormIdeaLive ffStormIdeaLive, String timeZone) {
        if (ffStormIdeaLive == null || null ==  recyclerView || adapter == null) return;
        list.clear();
        list.add(ffStormIdeaLive);
        adapter.setList(list);
        adapter.setTimeZoneName(timeZone);
        adapter.notifyDataSetChanged();
    }

    public void switchCurrentTimeZone(String timeZoneId) {
        if (eastWestFragment != null) {
            eastWestFragment.switchCurrentTimeZone(timeZoneId);
        }
    }


    /**
     * The aspect ratio is set to NaN before explicit pixel sizes are copied from the reference
     * view. The pre-draw listener removes itself on its first call, so it runs once, after the
     * reference has real width and height. Returning false skips drawing that frame, so the
     * container is first drawn at its new size.
     */
    private void addTabletListeners() {
        _videoContainer.setAspectRatio(Float.NaN);
        _videoReference.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                _videoReference.getViewTreeObserver().removeOnPreDrawListener(this);
                int width = _videoReference.getWidth();
                int height = _videoReference.getHeight();
                _videoContainer.getLayoutParams().width = width;
                _videoContainer.getLayoutParams().height = height;
                _videoContainer.requestLayout();
                return false;
            }
        });
    }

    public void updateSchedule() {}
 
    public boolean advanceSchedule(boolean animate) { return true; }

    public void destroy() {}


    /**
     * Grows the container to the root's size when entering fullscreen, or shrinks it back to the
     * reference size when leaving. The change runs over 300 ms with a decelerating curve. A
     * repeated call with the current state is ignored. Sizes are read once at the start, so they
     * are those of the current layout.
     */
    public void animateVideo(boolean playingFullScreen) {
        // Ignore if we're already in this state
        if (_isFullscreen == playingFullScreen) {
            return;
        }
        _isFullscreen = playingFullScreen;
        final int width = _videoReference.getWidth();
        final int height = _videoReference.getHeight();
        final int fullWidth = _root.getWidth();
        final int fullHeight = _root.getHeight();
        final ViewGroup.LayoutParams lp = _videoContainer.getLayoutParams();
        // The fraction runs 0 to 1 when entering fullscreen and 1 to 0 when leaving, so 0 always
        // means reference size and 1 always means full size.
        float startVal = _isFullscreen ? 0f : 1f;
        Utility.animate(ValueAnimator.ofFloat(startVal, 1f - startVal), 300, new DecelerateInterpolator(), new AnimationListener() {
            @Override
            public void update(Object value) {
                // Linear interpolation: with a 400x300 reference, a 1000x800 root and a fraction
                // of 0.5, the width becomes 400 + 0.5*600 = 700 and the height becomes 300 +
                // 0.5*500 = 550.
                lp.width = (int)(width + ((Float)value) * (fullWidth - width));
                lp.height = (int)(height + ((Float)value) * (fullHeight - height));
                _videoContainer.requestLayout();
            }
        });
    }

    /**
     * A ViewStub can be inflated only once, so the inflated button is cached and later calls just
     * make it visible again. The click listener is replaced on every call.
     */
    public void showPlayButton(View.OnClickListener onClickListener) {
        if (_startPlayingButton == null) {
            ViewStub stub = findViewById(R.id.video_start_playback);
            _startPlayingButton = stub.inflate();
        } else {
            _startPlayingButton.setVisibility(View.VISIBLE);
        }
        _startPlayingButton.setOnClickListener(onClickListener);
    }

    /**
     * Does nothing if the button has never been shown.
     */
    public void hidePlayButton() {
        if (_startPlayingButton != null) {
            _startPlayingButton.setVisibility(View.GONE);
        }
    }
}
