/*
 * Shows the schedule fragment full screen, passing it the time zone from the launching intent and
 * flags that turn on its action bar and pinned current item. The fragment casts this activity to
 * the item-action listener when it attaches, and each action is forwarded to a
 * ScheduleItemClickHelper that shares the landing transition. Closing through the modal or the
 * back button queues a page_exit telemetry event, and every finish slides the screen down. On
 * resume the landing transition is reversed if it had animated out, and the locked views are
 * refreshed.
 */
package co.dorrilia.abc.view.live.schedule;

import android.os.Bundle;
import android.view.ViewGroup;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.animations.GoToLandingTransition;
import co.dorrilia.abc.view.live.OnScheduleItemActionListener;
import co.dorrilia.abc.view.show.OnModalCloseListener;

import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.watch.WatchScheduleVideo;

/**
 * Displays the ScheduleFragment in its own Activity.
 */
@Deprecated
public class ScheduleActivity extends ABCBaseActivity implements OnModalCloseListener, OnScheduleItemActionListener {

	private ViewGroup					container;
	private ScheduleFragment			_frag;
	private OnScheduleItemActionListener _onScheduleItemActionListener;
	private GoToLandingTransition		_toLanding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_activity_main);
		container = (ViewGroup)findViewById(R.id.schedule_activity_fragment_container);
		// The three flags fill the fragment's action bar, CURRENT_ITEM and IS_LIVE_TV arguments in
		// that order; a missing time zone extra becomes US/Eastern inside the fragment.
		_frag = ScheduleFragment.newInstance(true, true, false, getIntent().getStringExtra("LIVE_TIME_ZONE"));
		getFragmentManager().beginTransaction().replace(R.id.schedule_activity_fragment_container, _frag, ScheduleFragment.TAG).commit();

		_toLanding = new GoToLandingTransition(this, findViewById(android.R.id.content));
		// onScheduleItemAction uses this helper without a null check, so it is created in onCreate
		// before any item can be tapped.
		_onScheduleItemActionListener = new ScheduleItemClickHelper(this, _toLanding);

		TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageSchedule, null);
	}

	@Override
	public void onCloseModal(String closeReason) {
		finish();
		TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Schedule"));
	}

	@Override
	public void onScheduleItemAction(int actionType, WatchScheduleVideo video) {
		_onScheduleItemActionListener.onScheduleItemAction(actionType, video);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The nested ifs act as one condition: unAnimate runs only when a transition exists and
		// reports that it is animated out.
		if(_toLanding != null)
		if(_toLanding.animatedOut() == true)
			_toLanding.unAnimate();
		if(_frag != null)
			_frag.updateLockedViews();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Schedule"));
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, including the one from onCloseModal, with no enter animation and
		// enter_slide_down as the exit animation.
		overridePendingTransition(0, R.anim.enter_slide_down);
	}
}
