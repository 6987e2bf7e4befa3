package com.go.freeform.ui.player;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Display;

import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.walkman.Walkman;
import com.facebook.appevents.AppEventsLogger;
import com.go.freeform.analytics.comscore.ComscoreTracker;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContinueWatching;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.FFWebViewFragment;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.evdarix.delegate.NonstopChoiceCardDelegate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import org.json.JSONException;
import org.json.JSONObject;

public class FFPlayerActivity extends AppCompatActivity implements
	FFPlayerMediaController.PlayerControlsInterface,
	MediaControlView.PlayerControlsListener,
	FFWebViewFragment.FFWebViewInterface,
	FFEndSlateFragment.EndSlateListener,
	FFCastManager.CastManagerInterface,
	FFCastManager.OnCastChangedListener,
	DialogFragment.onClickDialogOption,
	MobileStreamStatusChecker.MobileStreamStatusCheckerListener,
	NonstopChoiceCardDelegate
{
	//Analytics
	public String amplitudeSource;

	private TextView ratingText;
	private TextView descriptorText;
	private Activity _activity;
	FFPlayerMediaController mMediaController;
	protected boolean _videoDidResume;
	protected int _secondsPlayback;
	public int _videoBingePlayCount;
	public int _adsViewed;
	private boolean _isTrailer;
	public String _sectionTitle;
	private MediaPlayer _mediaPlayer;
	private Walkman _showMSCMediaPlayer;

	private boolean _sentQuartile25;
	private boolean _sentQuartile50;
	private boolean _sentQuartile75;
	private boolean _sentQuartile100;
	private boolean countdownBegins = false;

	private AppEventsLogger logger;
	private FirebaseAnalytics firebaseAnalytics;

	private int _videoCurrentPosition;
	private Video _video;
	
	LinearLayout _ratingContainer;
	
	FFStormIdeaVideo _ffStormIdeaVideo;
	FFStormIdeaContinueWatching _continueWatching;

	/**
	 * The rating overlay is resized only on phones and only while it is visible. Portrait uses 75%
	 * of the margin and smaller text, so a 40 px margin becomes 30 px.
	 */
	private void adjustRatingSize() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!Display.isTablet() && _ratingContainer != null && ratingText != null && descriptorText != null) {
					if (_ratingContainer.getVisibility() == View.VISIBLE) {
						int ratingMargin =
								(int) (getResources().getDimension(R.dimen.tv_rating_margin_top));

						if (Display.getOrientationString().equals("portrait")) {
							adjustRatingMargin((int)(ratingMargin * 0.75));
							ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
							descriptorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						}
						else {
							adjustRatingMargin(ratingMargin);
							ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							descriptorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						}
					}
				}
			}
		});
	}

	private void adjustRatingMargin(final int size) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The margin is changed only when the layout params support margins. Otherwise it
				// is left as it is.
				if(_ratingContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					((ViewGroup.MarginLayoutParams)_ratingContainer.getLayoutParams()).topMargin = size;
					_ratingContainer.requestLayout();
				}
			}
		});
	}
	
	/**
	 * Sign-out runs on a new thread, and its result is handled on the main thread. Afterwards the
	 * access level of the current video is checked again. With no video loaded, or when sign-out
	 * fails, the same service error is shown.
	 */
	public void signOut() {
		hideErrorView();
		toggleProgressBar(true, "Sign Out");
		AccessEnablerAuthenticationWorkflow.INSTANCE.signOut(_activity, false)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean state) throws Exception {
						MvpdAuthUtility.logOutEvents();
						if(_video == null) {
							setError(getString(R.string.abcf_error_short_title),
									getString(R.string.abcf_error_service_failed), false, null);
						} else {
							checkVideoAccessLevel();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						setError(getString(R.string.abcf_error_short_title),
								getString(R.string.abcf_error_service_failed), false, null);
					}
				});
	}

	/**
	 * This can be called from any thread. It does nothing until the controller and its advertiser
	 * container exist.
	 */
	public void toggleAdSponsorVisibility(final boolean visible) {
		runOnUiThread(() -> {
			if (mMediaController != null && mMediaController._advertiserContainer != null)
				mMediaController._advertiserContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		});
	}

	/**
	 * The dialog is built and shown on the UI thread, so callers on other threads can use this
	 * method.
	 */
	public void openMirroringNotAllowedDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(FFPlayerActivity.this)
						.setTitle("Casting of this video is not allowed outside your home.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				dialog.create().show();
			}
		});
	}

	//region Analytics
	public void amplitudeLogVideoEvent(String eventName, boolean isRestart) {
		// A restart or a null event name sends nothing at all.
		if (isRestart || eventName == null)
			return;

		int videoPosition;

		JSONObject eventPropertiesJSON = new JSONObject();

		try {
			// The resume mode is decided only on the init event, and all later events reuse it.
			// The mode is resume only when there is a continue-watching entry with a resume time
			// of 0 or more that is not finished.
			if ((!_videoDidResume) && eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_INIT)) {
				if (_continueWatching != null &&
					(_continueWatching.getResumeTime() >= 0) && !_continueWatching.finished(getCurrentVideoContentType())) {
					_videoDidResume = true;
				} else {
					_videoDidResume = false;
				}
			}

			String contentType = null;

			// Content fields are added only when a storm idea video is set. Mode and orientation
			// are always added.
			if (_ffStormIdeaVideo != null) {
				FFContentType currentVideoContentType = getCurrentVideoContentType();
				if (currentVideoContentType == FFContentType.EPISODE) {
					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getShowTitle()));
					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeEpisodeNumber, FFUtil.formatEpisodeNumber(_ffStormIdeaVideo.getSeasonNumber(), _ffStormIdeaVideo.getEpisodeNumber()));
					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeEpisodeTitle, FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getTitle()));
					contentType = (currentVideoContentType == FFContentType.SHORTFORM) ? AppEventConstants.kFFAmplitudeVPPOClip : AppEventConstants.kFFAmplitudeEpisode;
				} else if (currentVideoContentType == FFContentType.MOVIE) {
					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getTitle()));
					contentType = AppEventConstants.kFFPageMovie;
				} else if (currentVideoContentType == FFContentType.SHORTFORM) {
					if (_isTrailer) {
						contentType = AppEventConstants.kFFAmplitudeTrailer;
						// An empty partner API id falls back to the ShowMS id.
						eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeClipID, _ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("") ? _ffStormIdeaVideo.getShowMsId() : _ffStormIdeaVideo.getPartnerApiId());
					} else {
						//Clip
						if (_ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("")) {
							contentType = AppEventConstants.kFFAmplitudeShowMSClip;
							eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeClipID, _ffStormIdeaVideo.getShowMsId());
						} else {
							contentType = AppEventConstants.kFFAmplitudeVPPOClip;
							eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeClipID, _ffStormIdeaVideo.getPartnerApiId());
						}
					}

					// The camel-cased section title of the video wins. _sectionTitle is used only
					// when that title is empty.
					if (!FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getSectionTitle()).isEmpty()) {
						eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getSectionTitle()));
					} else if (!_sectionTitle.isEmpty()) {
						eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeContent, _sectionTitle);
					}

					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeClipTitle, _ffStormIdeaVideo.getTitle());
				}

				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeContentType, contentType);
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeGated, _ffStormIdeaVideo.requiresSignIn);
				// Example: a duration of 150 gives floor(2.5) = 2.0.
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeContentDuration, Math.floor(_ffStormIdeaVideo.getDuration() / 60.0F));

				// The video's own status is preferred, and the show status is used when it is null
				// or empty.
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeShowStatus, (_ffStormIdeaVideo.getStatus() != null && !_ffStormIdeaVideo.getStatus().isEmpty()) ? _ffStormIdeaVideo.getStatus() : _ffStormIdeaVideo.getShowStatus());
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeSource, amplitudeSource);
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeViewingExperience, TrackingManager.getViewingExperience());

				if (_ffStormIdeaVideo.getPartnerApiId() != null && (!_ffStormIdeaVideo.getPartnerApiId().isEmpty()))
					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudePartnerApiId, _ffStormIdeaVideo.getPartnerApiId());
			}

			eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeMode, _videoDidResume ? AppEventConstants.kFFAmplitudeResume : AppEventConstants.kFFAmplitudeStart);
			// Orientation follows the controller's fullscreen state, not the device.
			// mMediaController must be set before any event is logged.
			eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeOrientation, mMediaController.getInFullscreen() ? AppEventConstants.kFFAmplitudeLandscape : AppEventConstants.kFFAmplitudePortrait);

			if (eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_END) || eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_COMPLETE)) {
				int milliSevoradianSeconds = getIntPositionMilliseconds();
				// The larger of the stored position and the live player position is used, so a
				// player that has already reset does not report 0. Example: 185000 ms gives 3
				// minutes.
				videoPosition = (_videoCurrentPosition > getIntPositionMilliseconds()) ? _videoCurrentPosition : milliSevoradianSeconds;
				int durationInMinutes = videoPosition / 1000 / 60;
				videoPosition = durationInMinutes < 0 ? 0 : durationInMinutes;

				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeDuration, videoPosition);
				// Example: 125 seconds of playback gives 2 minutes.
				durationInMinutes = _secondsPlayback / 60;
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeMinutesPlayback, durationInMinutes);
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeAdsViewed, _adsViewed);

				if (getCurrentVideoContentType() == FFContentType.SHORTFORM)
					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeDurationInSeconds, getIntPositionMilliseconds() / 1000);

				// Both the end event and the complete event reset the counter, so the next event
				// that reports playback starts counting from zero.
				_secondsPlayback = 0;
			}
		} catch (JSONException e) {
			// On a JSON failure the event is still sent with whatever properties were added before
			// the failure.
			e.printStackTrace();
		}

		TrackingManager.logAmplitudeEvent(eventName, eventPropertiesJSON);
	}

	private void checkQuartile() {
		int videoPosition = getIntPositionMilliseconds();

		// A position of 0 means playback has not started yet, so no percentage is worked out.
		if (videoPosition == 0)
			return;

		int duration;

		// The duration comes from _mediaPlayer first and falls back to the Walkman player. With
		// neither player the duration is 0, so no quartile is sent.
		if (_mediaPlayer != null)
			duration = _mediaPlayer.getDuration();
		else if (_showMSCMediaPlayer != null)
			duration = _showMSCMediaPlayer.getDuration();
		else
			duration = 0;

		if (videoPosition < 1) videoPosition = 1;
		// Clamping keeps the percentage at or below 100. With a duration of 0 the position is
		// clamped to 0 and the duration check below sends nothing.
		if (videoPosition > duration) videoPosition = duration;

		if (duration > 0) {

			// Worked example: a position of 30000 ms in a 120000 ms video gives 25.0%, which is
			// inside the first band and sends quartile 1. Each quartile has a tolerance band
			// because this check runs at intervals. If playback jumps past a whole band, that
			// quartile is never sent. The flags let each quartile fire at most once, and nothing
			// in this method clears them.
			double percentageComplete = (videoPosition / (float) duration) * 100;

			if ((percentageComplete >= 23.5 && percentageComplete <= 26.5) && !_sentQuartile25) {
				_sentQuartile25 = true;

				AnalyticsManager.trackPlayerQuartile(1, _secondsPlayback, videoPosition, _videoBingePlayCount);

			} else if (percentageComplete > 44.5 && percentageComplete <= 51.5 && !_sentQuartile50) {
				_sentQuartile50 = true;

				AnalyticsManager.trackPlayerQuartile(2, _secondsPlayback, videoPosition, _videoBingePlayCount);

			} else if ((percentageComplete >= 73.5 && percentageComplete <= 76.5) && !_sentQuartile75) {
				_sentQuartile75 = true;

				AnalyticsManager.trackPlayerQuartile(3, _secondsPlayback, videoPosition, _videoBingePlayCount);

			} else if ((percentageComplete >= 98 || countdownBegins) && !_sentQuartile100) {

				// The last quartile fires at 98% or as soon as the countdown begins, whichever
				// comes first. It also sends the Amplitude complete event, which
				// amplitudeLogVideoEvent drops while casting because isCasting is passed as
				// isRestart.
				_sentQuartile100 = true;

				AnalyticsManager.trackPlayerQuartile(4, _secondsPlayback, videoPosition, _videoBingePlayCount);
				amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_COMPLETE, FFCastManager.isCasting);

				logVideoEventAppboyFacebookFirebaseKochavaEvent("Video Complete", "VideoComplete", null, "Video Complete");

				ComscoreTracker.INSTANCE.trackStop();
			}
		}
	}
	//endregion

	private void logVideoEventAppboyFacebookFirebaseKochavaEvent(String appBoyEventType, String FacebookEventType, String FirebaseEventType, String KochavaEventType) {

		// One property set is built for each service. A null event type skips that service, and
		// nothing is sent when _ffStormIdeaVideo is null.
		AppboyProperties properties = new AppboyProperties();
		Bundle facebookProperties = new Bundle();
		Bundle firebaseProperties = new Bundle();
		JsonObject khcProperties = new JsonObject();

		if (_ffStormIdeaVideo != null) {
			// content type shared by Facebook, Firebase and Kochava
			String contentType = "";
			String amplitudeContentType = "";
			String amplitudeContent = "";
			String amplitudeContentId = "";

			if (_ffStormIdeaVideo.getItemType() == FFContentType.MOVIE) {
				amplitudeContentType = "Movie";
				amplitudeContent = FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getTitle());
				amplitudeContentId = !_ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("") ? _ffStormIdeaVideo.getPartnerApiId() : _ffStormIdeaVideo.getShowMsId();
				contentType = amplitudeContentType;

			} else if (_ffStormIdeaVideo.getItemType() == FFContentType.SHORTFORM) {
				// For clips, the presence of a partner API id picks the clip kind. Being a trailer
				// changes only the Appboy content type.
				contentType = (!_ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("")) ? "VPPO-Clip" : "ShowMS-Clip";
				amplitudeContentType = _isTrailer ? "Trailer" : contentType;
				amplitudeContent = FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getSectionTitle());
				amplitudeContentId = !_ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("") ? _ffStormIdeaVideo.getPartnerApiId() : _ffStormIdeaVideo.getShowMsId();

				String clipId = !_ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("") ? _ffStormIdeaVideo.getPartnerApiId() : _ffStormIdeaVideo.getShowMsId();
				facebookProperties.putString("ClipID", clipId);
				firebaseProperties.putString(AppEventConstants.FIREBASE_CLIP_ID, clipId);
				khcProperties.addProperty("Clip Id", clipId);

				String clipTitle = FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getTitle());
				facebookProperties.putString("ClipTitle", clipTitle);
				firebaseProperties.putString(AppEventConstants.FIREBASE_CLIP_TITLE, clipTitle);
				khcProperties.addProperty("Clip Title", clipTitle);

			} else if (_ffStormIdeaVideo.getItemType() == FFContentType.EPISODE) {
				amplitudeContentType = "Episode";
				amplitudeContent = FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getShowTitle());
				amplitudeContentId = !_ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("") ? _ffStormIdeaVideo.getPartnerApiId() : _ffStormIdeaVideo.getShowMsId();

				String episodeNumber = FFUtil.formatEpisodeNumber(_ffStormIdeaVideo.getSeasonNumber(), _ffStormIdeaVideo.getEpisodeNumber());
				facebookProperties.putString("EpisodeNumber", episodeNumber);
				firebaseProperties.putString(AppEventConstants.FIREBASE_EPISODE_NUMBER, episodeNumber);
				khcProperties.addProperty("Episode Number", episodeNumber);

				String episodeTitle = FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getTitle());
				facebookProperties.putString("EpisodeTitle", episodeTitle);
				firebaseProperties.putString(AppEventConstants.FIREBASE_EPISODE_TITLE, episodeTitle);
				khcProperties.addProperty("Episode Title", episodeTitle);

				contentType = amplitudeContentType;
			}

			// Appboy gets the Amplitude content type and id, while the other services get
			// contentType. For movies and episodes the two content types are the same.
			properties.addProperty(AppEventConstants.kFFAmplitudeContentType, amplitudeContentType);
			facebookProperties.putString("ContentType", contentType);
			firebaseProperties.putString(AppEventConstants.FIREBASE_CONTENT_TYPE, contentType);
			khcProperties.addProperty("Content Type", contentType);
			properties.addProperty(AppEventConstants.kFFAmplitudeContentId, amplitudeContentId);
			facebookProperties.putString("Content", amplitudeContent);
			firebaseProperties.putString(AppEventConstants.FIREBASE_CONTENT, amplitudeContent);
			facebookProperties.putString("HasMVPDAuthentication", MvpdAuthUtility.isAuthenticated() ? "true" : "false");
			facebookProperties.putString("HasOneIDAuthentication", FFGlobalData.get().getOneIdSession().isLoggedIn() ? "true" : "false");
			khcProperties.addProperty("Content", amplitudeContent);
			khcProperties.addProperty("Has MVPD Authentication", MvpdAuthUtility.isAuthenticated() ? "true" : "false");
			khcProperties.addProperty("Has One Id Authentication", FFGlobalData.get().getOneIdSession().isLoggedIn() ? "true" : "false");

			if (appBoyEventType != null)
				Appboy.getInstance(_activity).logCustomEvent(appBoyEventType, properties);

			if (FacebookEventType != null) {
				logger.logEvent(FacebookEventType, facebookProperties);

				// A video start is also logged as the standard Facebook content view, with the
				// same bundle.
				if (FacebookEventType.equalsIgnoreCase("VideoStart"))
					logger.logEvent("fb_mobile_content_view", facebookProperties);

				ABCFamilyLog.d(AppEventConstants.FB_TAG, facebookProperties.toString());
			}

			if (FirebaseEventType != null) {
				firebaseAnalytics.logEvent(FirebaseEventType, firebaseProperties);
				ABCFamilyLog.d(AppEventConstants.FIREBASE_TAG, firebaseProperties.toString());
			}

			if (KochavaEventType != null) {
				// Kochava events are sent only when the tracker exists, and the properties go as a
				// JSON string.
				if (ABCFamily.get().getKochavaTracker() != null) {
					ABCFamily.get().getKochavaTracker().event(KochavaEventType, khcProperties.toString());
					ABCFamilyLog.d(AppEventConstants.KOCHAVA_TAG, khcProperties.toString());
				}
			}
		}
	}
}
