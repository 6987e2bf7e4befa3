/*
 * Turns schedule item actions into navigation. WATCH_NOW hands the video to FFGlobalData to play,
 * PROGRAM_PAGE and WATCH_SHOW open LandingActivity for the video's show through the shared landing
 * transition, and LIVE_TV starts the live player. Each case queues a click telemetry event (for
 * WATCH_NOW, only when the video has an id), and any other action type does nothing.
 */
package co.dorrilia.abc.view.live.schedule;

import android.app.Activity;
import android.content.Intent;

import co.dorrilia.abc.animations.GoToLandingTransition;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.view.live.OnScheduleItemActionListener;
import co.dorrilia.utility.Display;

import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.watch.WatchScheduleVideo;
import com.go.freeform.ui.landing.LandingActivity;
import com.go.freeform.ui.player.FFLivePlayerActivity;
import com.go.freeform.util.FFGlobalData;

public class ScheduleItemClickHelper implements OnScheduleItemActionListener {
	private Activity _activity;
	private GoToLandingTransition _toLanding;

	public ScheduleItemClickHelper(Activity activity, GoToLandingTransition toLanding) {
		_activity = activity;
		_toLanding = toLanding;
	}

	@Override
	public void onScheduleItemAction(int actionType, WatchScheduleVideo video) {
		ABCFamily abc = ABCFamily.get();
		switch (actionType) {
			case WATCH_NOW:
				// The selected feed item is set even when the id is null and nothing is played.
				abc.setSelectedFeedItem(abc.getShowById(video.show.id));
				if (video.id != null) {
					TelemetryManager.getInstance().addToQueue(new EventPage("click", "Schedule").setClick("button", "WATCH NOW"));
					FFGlobalData.handleClickedContent(_activity, video);
				}
				break;
			case PROGRAM_PAGE:
				// landing_item_type is 0 for a movie and 1 otherwise.
				int landingType2 = 1;
				if (video.isMovie())
					landingType2 = 0;

				TelemetryManager.getInstance().addToQueue(new EventPage("click", "Schedule").setClick("button", "VIEW SHOW"));
				Intent intent = new Intent(_activity, LandingActivity.class);
				intent.putExtra("partner_api_id", video.show.id);
				intent.putExtra("landing_item_type", landingType2);
				// Tablets open the landing page without animation. The second argument is 6 here
				// and 5 in WATCH_SHOW, which otherwise differs only in when it queues telemetry.
				if (Display.isTablet())
					_toLanding.noAnimation(intent, 6);
				else
					_toLanding.animate(intent, 6);

				break;
			case LIVE_TV:
				TelemetryManager.getInstance().addToQueue(new EventPage("click", "Schedule").setClick("button", "WATCH NOW"));
				// The video is not used for live TV.
				presentLiveTV();
				break;
			case WATCH_SHOW:
				TelemetryManager.getInstance().addToQueue(new EventPage("click", "Schedule").setClick("button", "VIEW SHOW"));
				int landingType = 1;
				if (video.isMovie())
					landingType = 0;

				intent = new Intent(_activity, LandingActivity.class);
				intent.putExtra("partner_api_id", video.show.id);
				intent.putExtra("landing_item_type", landingType);
				if (Display.isTablet())
					_toLanding.noAnimation(intent, 5);
				else
					_toLanding.animate(intent, 5);
				break;
		}
	}

	private void presentLiveTV() {
		Intent intent = new Intent(_activity, FFLivePlayerActivity.class);
		// Always US/Eastern, whatever time zone the schedule was opened with.
		intent.putExtra("LIVE_TIME_ZONE", "US/Eastern");
		// If the live player is already in the task, the activities above it are cleared and the
		// existing instance is reused instead of a new one being started.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		_activity.startActivity(intent);
	}
}
