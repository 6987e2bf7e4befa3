/*
 * Fetches the watch schedule and hands it to a ScheduleFragmentViewController that renders it.
 * onCreateView reads the arguments written by newInstance, builds the controller and starts the
 * request straight away. A successful response is posted to the UI thread, and the controller then
 * binds the current item, fills the list and drops any items that have already aired. A failure
 * shows a single retry/cancel dialog: retry requests again and cancel closes. The item-action
 * listener comes from the host activity in onAttach and is passed down to every schedule row.
 */
package co.dorrilia.abc.view.live.schedule;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.settings.ToolbarFragment;
import co.dorrilia.abc.view.live.OnScheduleItemActionListener;
import co.dorrilia.utility.Resource;

import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.watch.UpdateSchedule;
import com.go.freeform.models.api.watch.WatchSchedule;
import com.go.freeform.models.api.watch.WatchScheduleVideo;
import com.go.freeform.ui.DialogFragment;

/**
 * Displays information about current and upcoming programming
 */

@Deprecated
public class ScheduleFragment extends ToolbarFragment implements DialogFragment.onClickDialogOption {
	public static final String TAG = "ScheduleFragment";
	public static final String ACTION_BAR_VISIBILITY 	= "show_actionbar";
	/**
	 * Read back in onCreateView as setCurrentItem, but newInstance fills it from its canAdvance
	 * parameter.
	 */
	public static final String CURRENT_ITEM 			= "current_item";
	/**
	 * Filled from showCurrentItem and handed to the controller as its isLiveTV flag.
	 */
	public static final String IS_LIVE_TV 				= "is_live_tv";

	private WatchSchedule _scheduleData;

	private ScheduleFragmentViewController 		_viewController;
	private OnScheduleItemActionListener	_scheduleItemClickListener;
	private String 							_scheduleTimeZone;

	/**
	 * Non-null while an error dialog is showing; showError checks it so dialogs don't stack, and
	 * both dialog buttons reset it.
	 */
	DialogFragment errorDialogFragment;

	public static ScheduleFragment newInstance(boolean showActionBar, boolean canAdvance, boolean showCurrentItem, String timeZone) {
		Bundle args = new Bundle();
		args.putBoolean(ACTION_BAR_VISIBILITY, showActionBar);
		args.putBoolean(CURRENT_ITEM, canAdvance);
		args.putBoolean(IS_LIVE_TV, showCurrentItem);
		// The same key that ScheduleActivity reads from its intent, so the time zone passes
		// straight through.
		args.putString("LIVE_TIME_ZONE", timeZone);

		ScheduleFragment frag = new ScheduleFragment();
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the cast fails, the error is logged and the listener stays null, and that null is
			// then passed on to the controller and its row holders.
			_scheduleItemClickListener = (OnScheduleItemActionListener)activity;
		} catch(ClassCastException e) {
			ABCFamilyLog.e(TAG, "Activity must implement OnScheduleItemActionListener.", e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "Schedule"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Requires the bundle set by newInstance; a fragment built any other way has no arguments
		// here.
		boolean showActionBar 	= args.getBoolean(ACTION_BAR_VISIBILITY);
		boolean setCurrentItem 	= args.getBoolean(CURRENT_ITEM);
		boolean isLiveTv 		= args.getBoolean(IS_LIVE_TV);
		_scheduleTimeZone 		= args.getString("LIVE_TIME_ZONE");
		if(_scheduleTimeZone == null)
			_scheduleTimeZone = "US/Eastern";

		_viewController = new ScheduleFragmentViewController(inflater, container, R.layout.schedule_fragment_main,
															 _scheduleItemClickListener, showActionBar, setCurrentItem, isLiveTv);

		// The controller has already inserted the settings_actionbar layout for this same flag,
		// and setupActionbar is given the controller's root view.
		if(showActionBar)
			setupActionbar((ViewGroup)_viewController.getView(), R.drawable.ui_icon_close_color, Color.BLACK, R.color.white, "Schedule", true, false);

		// The request starts before the view is returned, and its result reaches the controller
		// only through loadSchedule.
		requestData();
		return _viewController.getView();
	}

	private void loadSchedule(WatchSchedule watchSchedule) {
		_scheduleData = watchSchedule;

		// A null schedule from a successful response triggers another request, with no limit on
		// how many times this repeats.
		if(_scheduleData != null) {
			processSchedule(_scheduleData);
		} else {
			requestData();
		}
	}

	private void requestData() {
		UpdateSchedule.requestSchedule(getActivity(),
				new UpdateSchedule.OnScheduleResponseListener() {
					@Override
					public void onScheduleResponseSuccess(final WatchSchedule watchSchedule) {
						// If the fragment has been detached by the time the response arrives, the
						// response is dropped.
						if (getActivity() == null)
							return;

						// loadSchedule changes views, so it is posted to the UI thread instead of
						// running in the callback.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loadSchedule(watchSchedule);
							}
						});
					}

					@Override
					public void onScheduleResponseNoSuccess(String statusMessage) {
						// Both failure paths go to showError, which makes its own check that the
						// fragment is still attached.
						showError();
					}

					@Override
					public void onScheduleResponseFailed(Exception e) {
						showError();
					}
				});
	}

	private void showError() {
		// At most one error dialog at a time, and none once the fragment is detached.
		if (getActivity() != null && errorDialogFragment == null) {
			errorDialogFragment = new DialogFragment().newInstance(Resource.string(R.string.generic_network_error_message), Resource.string(R.string.retry), Resource.string(R.string.cancel), false);
			// Button presses come back to doPositiveClick and doNegativeClick, and the dialog is
			// added with commitAllowingStateLoss so that a late failure after state has been saved
			// does not throw.
			errorDialogFragment.setCallback(this);
			((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction().add(errorDialogFragment, "Error").commitAllowingStateLoss();
		}
	}

	@Override
	public void doPositiveClick() {
		// The guard is cleared before retrying, so that a new failure can show a fresh dialog.
		errorDialogFragment = null;
		requestData();
	}

	@Override
	public void doNegativeClick() {
		errorDialogFragment = null;
		closeButton();
	}

	public void processSchedule(WatchSchedule schedule) {

		//Find the current live video item
		WatchScheduleVideo curVideo = UpdateSchedule.findCurrentVideo(schedule);

		//Pass it forward
		_viewController.setupScheduleList(schedule, curVideo);
		// Runs only after the list has been filled, so any videos whose air date has already
		// passed are moved one by one into the current item.
		updateSchedule();
	}

	/**
	 * Updates the schedule to the correct length
	 */
	public void updateSchedule() {
		// Calls advanceSchedule without the buffer until the head of the list has not yet aired,
		// or the list is empty.
		_viewController.updateSchedule();
	}

	public void updateLockedViews() {
		_viewController.updateLockedViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Receives each video that advanceSchedule moves into the current slot, through
	 * setScheduleLoadListener.
	 */
	public interface ScheduleLoadListener {
		void updateInfo(WatchScheduleVideo video);
	}
}
