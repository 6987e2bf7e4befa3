package co.dorrilia.abc.analytics.tracking;

import android.widget.MediaController;

import co.dorrilia.abc.analytics.event.VideoEvent;
import co.dorrilia.abc.analytics.event.VideoType;
import co.dorrilia.abc.analytics.model.VideoContentHolder;

/**
 * Builds the PlaybackInfo for one playback event. Only ON_DEMAND and AD video types get extra
 * data, and only a TEALIUM_TRACK info gets a "message" entry.
 */
public class PlaybackInfoFactory {

	// ABC sub properties for analyticsType
	public static final int TEALIUM_TRACK = 0;

	public static final int NIELSEN = 1;
	public static final int COMSCORE = 2;
	public static final int KOCHAVA = 3;

	/**
	 * For any other video type, the result holds only the event, video type and analytics type
	 * given to the constructor.
	 */
	public static PlaybackInfo create(VideoEvent eventType, VideoType videoType, int analyticsType ,
			VideoContentHolder videoContentHolder, MediaController.MediaPlayerControl mediaPlayer) {

		PlaybackInfo info = new PlaybackInfo(eventType, videoType, analyticsType);

		// add more data to PlaybackInfo based off the videoType and eventType
		switch (videoType) {
		case ON_DEMAND:
			videoOnDemand(info, videoContentHolder, mediaPlayer);
			break;
		case AD:
			videoAD(info, videoContentHolder);
			break;
		default:
			break;
		}

		return info;
	}

	/**
	 * Add data to the PlaybackInfo for a VideoType of ON_DEMAND based on the eventType
	 * @param info
	 * @param videoContentHolder
	 * @param mediaPlayer
	 */
	private static void videoOnDemand(PlaybackInfo info,
			VideoContentHolder videoContentHolder, MediaController.MediaPlayerControl mediaPlayer) {
		// Each listed event maps to one fixed message string. Unlisted events, and any
		// analyticsType other than TEALIUM_TRACK, leave the info without a "message" entry.
		switch (info.eventType) {

		case ON_LOAD:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "asset_start");
			}
			break;

		case START:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "VideoStart");
			}
			break;

		case PAUSE:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "VideoPause");
			}
			break;

		case STOP:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "VideoStop");
			}
			break;

		case RESUME:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "VideoResume");
			}
			break;

		case END:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "VideoEnd");
			}
			break;

		case ERROR:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "VideoError");
			}

			break;

		case BUFFERING_START:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "VideoBufferStart");
			}

			break;

		case BUFFERING_END:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "VideoBufferStop");
			}

			break;

		case PROGRESS:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "VideoProgress");
			}
			break;

		case SEGMENT_START:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "VideoSegStart");
			}
			break;

		case SEGMENT_END:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "VideoSegEnd");
			}
			break;

		case CAST:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "display mirror");
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Add data to the PlaybackInfo for a VideoType of AD based on the eventType
	 * @param info
	 * @param videoContentHolder
	 */
	private static void videoAD(PlaybackInfo info,
			VideoContentHolder videoContentHolder) {
		// Ads have no ON_LOAD, STOP, PROGRESS or CAST case, so those events carry no message here.
		// START and END mark the whole break.
		switch (info.eventType) {

		case START:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "AdBreakStart");
			}
			break;

		case PAUSE:

			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "AdPause");
			}

			break;

		case RESUME:

			//add extra stuff

			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "AdResume");
			}
			break;

		case END:
			//add extra stuff

			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "AdBreakEnd");
			}
			break;

		case ERROR:
			//add extra stuff

			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "AdError");
			}

			break;

		case BUFFERING_START:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "AdBufferStart");
			}

			break;

		case BUFFERING_END:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "AdBufferEnd");
			}

			break;

		case SEGMENT_START:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				// SEGMENT_START and SEGMENT_END mark a single ad within the break, as opposed to
				// the break itself.
				info.addData("message", "AdIndivStart");
			}

			break;

		case SEGMENT_END:
			//add extra stuff
			if (info.analyticsType == TEALIUM_TRACK) {
				info.addData("message", "AdIndivEnd");
			}

			break;

		default:
			break;
		}

	}

}
