/*
 * Lays out the schedule screen: an optional pinned "current" item above an ExpandingListView of
 * upcoming videos. A header Space in the list reserves room under the pinned description. When the
 * current item is enabled, a pre-draw pass measures the description and sizes the spacer, and a
 * scroll listener then shrinks and fades the description as the list scrolls. advanceSchedule
 * moves the first listed video into the current item once its air date has passed, and
 * updateSchedule repeats it. Callers construct the controller, then call setupScheduleList with
 * the data, then updateSchedule.
 */
package co.dorrilia.abc.view.live.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Space;

import co.dorrilia.abc.R;
import co.dorrilia.abc.view.live.OnScheduleItemActionListener;
import co.dorrilia.abc.view.live.ScheduleItemViewHolder;
import co.dorrilia.abc.view.live.ScheduleItemViewHolderFactory;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.FixedRatioFrameLayout;
import co.dorrilia.widgets.listview.expanding.ExpandingArrayAdapter;
import co.dorrilia.widgets.listview.expanding.ExpandingListView;

import com.go.freeform.models.api.watch.WatchSchedule;
import com.go.freeform.models.api.watch.WatchScheduleVideo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * View controller for {@link ScheduleFragment}
 */

public class ScheduleFragmentViewController extends ViewController {
	/**
	 * Created only when setCurrentItem is true, so everywhere else it may be null and is checked.
	 */
	private ScheduleItemViewHolder _currentLiveItem;
	private View                   _currentLiveItemDivider;
	private View				   _descriptionContainer;
	private View                   _descriptionBottomSection;
	private View                   _scheduleListSpacer;
	private LinearLayout           _sponsorSection;
	private FixedRatioFrameLayout  _videoContainer;
	private ViewGroup              _videoReference;
	/**
	 * The last value given to setIsWatchingLive; false until set, and applied again on every data
	 * load.
	 */
	private boolean                _isWatching;
	/**
	 * Full measured height of the description container, set in the pre-draw pass and zero until
	 * then.
	 */
	private int                    _ogDescriptionHeight;
	/**
	 * The collapsed height: the full height minus the bottom section.
	 */
	private int                    _minimumDescriptionHeight;
	private ExpandingListView _scheduleList;

	private ScheduleFragment.ScheduleLoadListener _scheduleLoadListener;
	private ExpandingArrayAdapter<WatchScheduleVideo> _adapter;

	private boolean _setCurrentItem;
	private boolean _isLiveTV;

	private OnScheduleItemActionListener _onScheduleActionListener;

	public ScheduleFragmentViewController(LayoutInflater inflater, ViewGroup viewGroup, int layoutID,
										  OnScheduleItemActionListener listener, boolean actionBarVisible, boolean setCurrentItem, boolean isLiveTV) {
		super(inflater, viewGroup, layoutID);

		_setCurrentItem = setCurrentItem;
		_isLiveTV = isLiveTV;
		_onScheduleActionListener = listener;

		_descriptionContainer = findViewById(R.id.live_tv_active_description);
		_descriptionBottomSection = findViewById(R.id.live_tv_bottom_container);
		_videoContainer = (FixedRatioFrameLayout)findViewById(R.id.video_player_container);
		_videoReference = (ViewGroup)findViewById(R.id.live_tv_video_reference);

		//Set up current live item
		if(_setCurrentItem) {
			// Must run before the click listener is attached, because it creates _currentLiveItem.
			setCurrentLiveView(_descriptionContainer);
			if(_currentLiveItem.getView() != null)
				_currentLiveItem.getView().setOnClickListener(_currentitemClickedListener);
		} else {
			// With no current item the description container is hidden, and neither the scroll
			// listener nor the click listener is ever set up.
			_descriptionContainer.setVisibility(View.GONE);
		}

		//Add spacer header to listview to keep items in correct position
		_scheduleListSpacer = new Space(getContext());

		_scheduleList = (ExpandingListView)findViewById(R.id.schedule_listview);
		// The spacer takes list position 0, so the real rows start below it; its height is set to
		// the description's full height later.
		_scheduleList.addHeaderView(_scheduleListSpacer);
		_scheduleList.setHeaderDividersEnabled(true);

		_sponsorSection = (LinearLayout)findViewById(R.id.live_tv_sponsor_section);

		// The action bar is inserted at child index 0, above the rest of the layout.
		if(actionBarVisible)
			addView((ViewGroup)inflater.inflate(R.layout.settings_actionbar, (ViewGroup)_view, false), 0);

		// Starts empty; the factory builds rows with the same live-TV flag and action listener as
		// the current item.
		_adapter = new ExpandingArrayAdapter<>(getView().getContext(), R.layout.live_tv_schedule_listitem, new ArrayList<WatchScheduleVideo>(), new ScheduleItemViewHolderFactory(_isLiveTV, _onScheduleActionListener));
		_scheduleList.setAdapter(_adapter);
	}

	/**
	 * Sets the current live view
	 *
	 * @param view Parent view of the current live item
	 */
	public void setCurrentLiveView(View view) {
		_currentLiveItem = new ScheduleItemViewHolder(view, _onScheduleActionListener, true, _isLiveTV);
		_currentLiveItemDivider = view.findViewById(R.id.live_tv_header_divider);
	}

	/**
	 * Initializes the list of shows on the Schedule page.
	 *
	 * @param scheduleResult The schedule data.
	 * @param currentVideo   The current airing video.
	 */
	public void setupScheduleList(WatchSchedule scheduleResult, WatchScheduleVideo currentVideo) {
		//Set up current item
		if(_currentLiveItem != null)
			_currentLiveItem.setData(currentVideo, 0);
		// In this mode the holder always exists, and addPhoneListeners runs on every call, so each
		// data load hides the list again and registers another pre-draw pass.
		if(_setCurrentItem) {
			_currentLiveItem.getExpandableView().initialize(true);
			_currentLiveItem.initialize(true);
			addPhoneListeners();
		} else if(_currentLiveItem != null) {
			_currentLiveItem.updateProgramInfo();
		}
		// Applies the stored watching state to the newly bound item.
		setIsWatchingLive(_isWatching);

		//Set up adapter
		_adapter.clear();
		// Replaces the whole list, so videos that have already aired are back in it until
		// updateSchedule trims them.
		_adapter.addAll(scheduleResult.video);
	}

	/**
	 * Updates the list of shows on the Schedule page.
	 */
	public void updateSchedule() {
		while(advanceSchedule(false)) {
		}
	}

	/**
	 * Moves the first listed show into the current item once it has aired.
	 *
	 * @return true if the list was advanced.
	 */
	public boolean advanceSchedule(boolean addBuffer) {
		// With a missing or empty adapter nothing advances, which ends updateSchedule's loop.
		if (_adapter == null || _adapter.getCount() <= 0)
			return false;

		WatchScheduleVideo curItem = _adapter.getItem(0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());

		// With the buffer, the cutoff is ten minutes ahead: at 20:55 a video airing at 21:00 falls
		// before the 21:05 cutoff and advances.
		if(addBuffer)
			calendar.add(Calendar.MINUTE, 10);

		Date curDate = calendar.getTime();

		// The test is strict, so a video whose air date equals the cutoff exactly stays in the
		// list.
		if (curItem.getAirDate().before(curDate) == false)
			return false;

		// The next video becomes the head and is checked on the next loop pass. For a list of
		// 19:00, 20:00 and 21:00 checked at 20:30, two are removed and the current item ends up
		// showing 20:00.
		_adapter.removeIndex(0);
		if(_currentLiveItem != null)
			_currentLiveItem.setData(curItem, 0);

		if(_scheduleLoadListener != null)
			_scheduleLoadListener.updateInfo(curItem);

		return true;
	}

	public void setIsWatchingLive(boolean isWatching) {
		_isWatching = isWatching;
		if(_currentLiveItem != null)
			_currentLiveItem.setIsLive(_isWatching, -1);
	}

	private void addPhoneListeners() {
		// INVISIBLE keeps both views in the layout, so they can be measured, while hiding them
		// until the spacer has been sized.
		_scheduleList.setVisibility(View.INVISIBLE);
		_descriptionContainer.setVisibility(View.INVISIBLE);

		AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if(totalItemCount > 0) {
					// The divider's height adds to the scroll distance the description tracks
					// before it starts to shrink.
					int extraItemY = _currentLiveItemDivider.getHeight();

					int scrollY = 0;

					// The description follows the scroll only while the spacer row is at the top;
					// otherwise scrollY stays 0 and the description is fully collapsed.
					if(firstVisibleItem == 0) {
						View firstChild = absListView.getChildAt(0);

						if(firstChild != null) {
							int scrollChildTop = firstChild.getTop();
							// The spacer's top goes negative as the list scrolls. With a full
							// height of 300, a divider of 2 and a collapsed height of 200, the
							// range is 102: a top of 0 gives 102, a top of -52 gives 50, and a top
							// of -150 gives 0.
							scrollY = Math.max(0, _ogDescriptionHeight + extraItemY - _minimumDescriptionHeight + scrollChildTop);
						}
					}

					// Alpha is scrollY divided by that range, so it is 1 at rest and 0 when
					// collapsed; 50/102 gives about 0.49.
					float alpha = (float)scrollY / (float)(_ogDescriptionHeight + extraItemY - _minimumDescriptionHeight);
					// The height is the collapsed height plus scrollY minus the divider, floored
					// at the collapsed height: 102 gives 300, 50 gives 248, and 0 gives 200.
					currentItemDescriptionVisibility(alpha, _minimumDescriptionHeight + Math.max(scrollY - extraItemY, 0));
				}
			}
		};

		ViewTreeObserver vto = _descriptionContainer.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Removes itself so this measurement runs once for each registration.
				_descriptionContainer.getViewTreeObserver().removeOnPreDrawListener(this);

				_ogDescriptionHeight = _descriptionContainer.getHeight();
				// Collapsing hides only the bottom section.
				_minimumDescriptionHeight = _ogDescriptionHeight - _descriptionBottomSection.getHeight();

				//Save height to separate view and use it to move list
				ViewGroup.LayoutParams params = _scheduleListSpacer.getLayoutParams();
				// If the spacer has no layout params yet, its height is left unchanged.
				if(params != null) {
					params.height = _ogDescriptionHeight;
					_scheduleListSpacer.requestLayout();
				}

				// Posting makes the views appear, and the scroll listener attach, after this
				// pre-draw pass has already resized the spacer.
				_scheduleList.post(new Runnable() {
					@Override
					public void run() {
						_descriptionContainer.setVisibility(View.VISIBLE);
						_scheduleList.setVisibility(View.VISIBLE);
						_scheduleList.setOnScrollListener(scrollListener);
					}
				});

				// Returning true lets the current frame draw.
				return true;
			}
		});

	}

	public void currentItemDescriptionVisibility(float descriptionAlpha, int descriptionHeight) {
		((View)_currentLiveItem.getExpandableView()).setAlpha(descriptionAlpha);
		_descriptionContainer.getLayoutParams().height = descriptionHeight;

		//Divider shows only once the description is fully faded out
		if(descriptionAlpha == 0)
			_currentLiveItemDivider.setVisibility(View.VISIBLE);
		else
			_currentLiveItemDivider.setVisibility(View.INVISIBLE);

		// The height is changed through the layout params, which only take effect after
		// requestLayout.
		_descriptionContainer.requestLayout();
	}

	public void updateLockedViews() {
		if(_currentLiveItem != null)
			_currentLiveItem.setupLockedView();
	}

	public void setScheduleLoadListener(ScheduleFragment.ScheduleLoadListener listener) {
		_scheduleLoadListener = listener;
	}

	View.OnClickListener _currentitemClickedListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Within the first ten positions the list scrolls smoothly to the top. Farther down it
			// jumps there at once and restores the description to full opacity and height
			// directly.
			if(_scheduleList.getFirstVisiblePosition() <= 10)
				_scheduleList.smoothScrollToPosition(0);
			else {
				_scheduleList.setSelection(0);
				currentItemDescriptionVisibility(1, _ogDescriptionHeight);
			}
			// Any expanded rows are collapsed as well.
			_scheduleList.closeAllOpenItems();
		}
	};
}
