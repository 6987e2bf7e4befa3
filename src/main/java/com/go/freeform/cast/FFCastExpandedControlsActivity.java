/*
 * An Android activity that shows full-screen controls for media playing on a Cast receiver.
 * onCreate reads the receiver's current media info into static FFCastManager flags (isLive,
 * isMovie, live timezone, image URL and show title) and picks a live or VOD layout from them. It
 * then fills in the views and subscribes to the FFCastManagerObservers streams, keeping every
 * subscription in one CompositeDisposable. onPause clears that container and onResume subscribes
 * again only when it is empty. The handlers update progress, play/pause, captions, mute and live
 * "on now" info, and they close the activity when the session ends, the content finishes or the
 * item switches between live and VOD.
 */
package com.go.freeform.cast;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;
import androidx.mediarouter.app.MediaRouteButton;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Display;

import com.go.freeform.cast.util.FFCastUtil;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;
import com.go.freeform.ui.schedule.LiveManager;
import com.go.freeform.util.BrazeManager;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.json.JSONException;

public class FFCastExpandedControlsActivity extends AppCompatActivity {

    /**
     * Log prefix for every ABCFamilyLog call here; the lambdas read it through the captured self
     * reference.
     */
    private String TAG = "[ExpandedControls]";

    //Stored values
    private String VIDEO_TITLE = "title";
    private String SHOW_TITLE = "seriesTitle";
    /**
     * SEASON and EPISODE are read as custom MediaMetadata keys in setupVideoInfo, inside a try
     * that catches IllegalArgumentException from those lookups.
     */
    private String SEASON = "season";
    private String EPISODE = "episode";
    private String VIDEO_TYPE = "videoType";
    private String IS_MOVIE = "isMovie";


    /**
     * Moved by overwriteUIValues on creation and on each configuration change: 0.0 in landscape
     * and -0.20 in portrait.
     */
    private Guideline imageView_guideline;
    private TextView _castingToView;
    /**
     * Hidden only while the cast state is NO_DEVICES_AVAILABLE and shown for every other state.
     */
    private MediaRouteButton ivCastButton;

    /**
     * Taken from the application in onCreate; when it is null the activity finishes before any
     * layout is set.
     */
    private FFCastManager _castManager;
    private FFCastExpandedMediaController _expandedMediaController;
    /**
     * Holds every observer, timer and interval subscription. It is cleared (and stays reusable) in
     * onPause and disposed for good in onDestroy; reinitializeSubscriptionsToObservers uses its
     * size to tell whether subscriptions are live.
     */
    private CompositeDisposable _compositeDisposable;

    /**
     * Set true when a PLAYING status arrives and false on PAUSED. When a BUFFERING status arrives
     * while it is true, it is reset and the local media player is restarted once, so repeated
     * buffering updates do not call start again.
     */
    private boolean _wasPlayingBeforeBuffering = false;
    private boolean _wasBufferingAfterPlaying = false;
    private boolean _wasPausedAfterBuffering = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _compositeDisposable = new CompositeDisposable();
        _castManager = ABCFamily.get().getCastManager();

        // Without the cast manager there is no session to control, so return before setContentView
        // and before any subscription is made.
        if (_castManager == null) {
            finish();
            return;
        }

        //Refresh local metadata from the media info currently loaded in the receiver
        if (_castManager.getCurrentCastSession() != null && _castManager.getCurrentCastSession().getRemoteMediaClient() != null && _castManager.getCurrentCastSession().getRemoteMediaClient().getMediaInfo() != null) {
            // Refreshes the manager's metadata from the receiver before the flags below read
            // receiverMediaMetadata.
            _castManager.updateMetadataFromReceiver(_castManager.getCurrentCastSession().getRemoteMediaClient().getMediaInfo());

            //Set if this is a Movie to show only Movie Title
            FFCastManager.isMovie = _castManager.getCurrentCastSession().getRemoteMediaClient().getMediaInfo().getMetadata().getString("videoType").equalsIgnoreCase("MOVIE");
        }

        if(_castManager.receiverMediaMetadata != null) {
            // The "videoType" string is compared without regard to case against
            // FFContentType.LIVE, so "LIVE" and "live" both set isLive.
            FFCastManager.isLive = _castManager.receiverMediaMetadata.getString("videoType").toLowerCase().equalsIgnoreCase(FFContentType.LIVE.toString());
        }

        // Live-only fields: the timezone later picks the East or West schedule entry, and the
        // first image URL and the subtitle serve as the baseline that schedule updates are
        // compared against to detect a change of programme.
        if (_castManager.receiverMediaMetadata != null && FFCastManager.isLive) {
            FFCastManager.liveTimezone = _castManager.receiverMediaMetadata.getString("liveTimezone");
            FFCastManager.currentLiveImageUrl = _castManager.receiverMediaMetadata.getImages().get(0).getUrl().toString();
            FFCastManager.currentLiveShowTitle = _castManager.receiverMediaMetadata.getString(MediaMetadata.KEY_SUBTITLE);
        }

        //Live content uses its own layout for the expanded controls
        if (FFCastManager.isLive) {
            // The layout is picked once here. If the item later switches between live and VOD,
            // checkIfANewContentIsPlayingToDoLocalUpdates finishes the activity instead of
            // swapping layouts.
            setContentView(R.layout.cast_expanded_controls_live);
        } else {
            setContentView(R.layout.cast_expanded_controls_vod);
        }

        // Both layouts are looked up under the same id; the null check covers a layout without the
        // controller.
        _expandedMediaController = (FFCastExpandedMediaController) findViewById(R.id.ccast_media_controller);
        if (_expandedMediaController != null) {
            _expandedMediaController.loadThumbnails(FFCastManager.isLive, _castManager.receiverMediaMetadata, this);
        }

        // Order matters: setupView finds the text view, cast button and guideline that
        // setupVideoInfo and overwriteUIValues use, and the subscriptions come last so their
        // handlers find the views already in place.
        setupView();
        setupVideoInfo();
        refreshCaptionsAndPauseStatesFromReceiver();
        overwriteUIValues();
        doSubscriptionsToCastObservers();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Marks the manager's expanded controls as stopped and drops all subscriptions, including
     * timers and the live interval, so no handler runs while the activity is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (_castManager != null) {
            _castManager.onStopExpandedControls();
        }
        //Clear all observer subscriptions
        clearObserversSubscriptions();
    }

    @Override
    protected void onResume() {
        // On the first launch onCreate has already subscribed, so the size check in
        // reinitializeSubscriptionsToObservers prevents a second set. After a pause the container
        // is empty and everything is subscribed again.
        super.onResume();
        if (_castManager != null) {
            _castManager.onResumeExpandedControls();
        }
        //re-init observers subscriptions when back from background
        reinitializeSubscriptionsToObservers();
        refreshCaptionsAndPauseStatesFromReceiver();
        checkMuteState();
        // Started on each resume and cleared on each pause, so at most one interval runs at a
        // time.
        checkLiveMetadataEveryMinute();
        // Passing false lets an idle receiver with no current item close the activity whatever the
        // playback percentage is.
        checkReceiverStateIfShouldCloseExpanded(false);

        //Set to false the flag allowing Braze to be shown
        BrazeManager.setCanDisplayAnyInAppMessage(false);

        if (_expandedMediaController != null) {
            _expandedMediaController.setupCaptionsMediaTracks();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // dispose() is final; any subscription added to the container afterwards is disposed at
        // once.
        super.onDestroy();
        if (_compositeDisposable != null) {
            _compositeDisposable.dispose();
        }
    }

    //Subscribe to the cast manager observers
    private void doSubscriptionsToCastObservers() {
        if (_compositeDisposable == null || _castManager == null) {
            return;
        }
        ABCFamilyLog.i(TAG, " doSubscriptionsToCastObservers()");

        final FFCastExpandedControlsActivity self = this;

        // On a metadata update, once the session, client and media info are all present, checks
        // whether a different item is now playing.
        _compositeDisposable.add(FFCastManagerObservers.getInstance().onMetadataUpdatedObserver
                .doOnSubscribe(disposable -> ABCFamilyLog.i(self.TAG, "Subscribes to onMetadataUpdatedObserver"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    ABCFamilyLog.d(self.TAG, "onMetadataUpdated");
                    if (_castManager == null) {
                        return;
                    }
                    if (_castManager.getCurrentCastSession() == null) {
                        return;
                    }
                    if (_castManager.getCurrentCastSession().getRemoteMediaClient() == null) {
                        return;
                    }
                    if (_castManager.getCurrentCastSession().getRemoteMediaClient().getMediaInfo() == null) {
                        return;
                    }

                    checkIfANewContentIsPlayingToDoLocalUpdates();
                }, e -> {
                    ABCFamilyLog.e(self.TAG, "onMetadataUpdated onError: " + e.getMessage(), e);
                }));

        // The pair carries the East entry first and the West entry second. Only the entry for the
        // receiver's timezone is used, and the thumbnail or title is refreshed only when it
        // differs from the stored one.
        _compositeDisposable.add(FFCastManagerObservers.getInstance().onScheduleNowAndNextUpdatedObserver
                .doOnSubscribe(disposable -> ABCFamilyLog.i(self.TAG, "Subscribes to onScheduleNowAndNextUpdatedObserver"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(epgPair -> {
                    if(FFCastManager.isLive && _castManager.receiverMediaMetadata != null && epgPair != null) {
                        FFStormIdeaLive onNowEast = epgPair.getFirst();
                        FFStormIdeaLive onNowWest = epgPair.getSecond();
                        FFCastManager.liveTimezone = _castManager.receiverMediaMetadata.getString("liveTimezone");

                        if(onNowWest != null && onNowEast != null) {
                            String onNowImageUrl;
                            String onNowShowTitle;

                            // The lowercased constant is compared without regard to case, so
                            // "US/Pacific" and "us/pacific" both select the West entry; any other
                            // timezone, including an empty one, selects East.
                            if(FFCastManager.liveTimezone.equalsIgnoreCase("US/Pacific".toLowerCase())) {
                                ABCFamilyLog.i(self.TAG, "West onNow: " + onNowWest.getStartTime());
                                onNowImageUrl = onNowWest.getLandscapeImageUrl(1000, 0);
                                onNowShowTitle = onNowWest.getShowTitle();
                            } else {
                                ABCFamilyLog.i(self.TAG, "East onNow: " + onNowEast.getStartTime());
                                onNowImageUrl = onNowEast.getLandscapeImageUrl(1000, 0);
                                onNowShowTitle = onNowEast.getShowTitle();
                            }

                            // TextUtils.equals treats two nulls as equal and one null as
                            // different, so a URL changing to or from null also triggers a reload.
                            if(!TextUtils.equals(onNowImageUrl, FFCastManager.currentLiveImageUrl)) {
                                ABCFamilyLog.i(self.TAG, "Live image changed, because new content is playing!");
                                FFCastManager.currentLiveImageUrl = onNowImageUrl;
                                // runOnUiThread runs the action at once here because observeOn
                                // already delivers on the main thread.
                                runOnUiThread(() -> {
                                    _expandedMediaController.loadThumbnails(FFCastManager.isLive, _castManager.receiverMediaMetadata, self);
                                });
                            }

                            if(!TextUtils.equals(onNowShowTitle, FFCastManager.currentLiveShowTitle)) {
                                ABCFamilyLog.i(self.TAG, "Show title changed too!");
                                FFCastManager.currentLiveShowTitle = onNowShowTitle;
                                runOnUiThread(() -> {
                                    updateLiveMetadata();
                                });
                            }
                        }
                    }
                }, e -> {
                    ABCFamilyLog.e(self.TAG, "onScheduleNowAndNextUpdated() onError: " + e.getMessage(), e);
                }));

        // Receives the time left until content resumes during an ad break; the progress handler
        // reads it back while isInAds is true. It is ignored for live streams.
        _compositeDisposable.add(FFCastManagerObservers.getInstance().onReceiverAdsProgressObserver
                        .doOnSubscribe(disposable -> ABCFamilyLog.i(self.TAG, "Subscribes to onReceiverAdsProgressObserver"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(timeLeftToResumePlayback -> {
                            if(FFCastManager.isLive) return;

                            if(_expandedMediaController != null) {
                                _expandedMediaController.setTimeLeftToResumePlayback(timeLeftToResumePlayback);
                            }
                        }, e -> {
                            ABCFamilyLog.e(self.TAG, "onReceiverAdsProgress() onError: " + e.getMessage(), e);
                        })
        );

        // The receiver reports stream position and duration with ads included. FFCastUtil maps the
        // position against the ad breaks in the custom data to a content position plus an in-ad
        // flag, and the shared isInAds flag also suppresses the buffering spinner.
        _compositeDisposable.add(FFCastManagerObservers.getInstance().onProgressUpdatedObserver
                        .doOnSubscribe(disposable -> ABCFamilyLog.i(self.TAG, "Subscribes to onProgressUpdatedObserver"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pairPosAndDurationMs -> {
                            if(_castManager.receiverCustomData == null || FFCastManager.isLive) return;

                            Pair<Integer, Boolean> contentPosAndAdState = FFCastUtil.getContentPositionFromStreamPosition(_castManager.receiverCustomData.getAdBreaks(), pairPosAndDurationMs.getFirst().intValue(), TimeUnit.MILLISECONDS);

                            if(_expandedMediaController != null) {
                                // The raw stream position and duration are kept on the controller
                                // even though the label shows the mapped content position.
                                _expandedMediaController.currentProgressTime = pairPosAndDurationMs.getFirst().intValue();
                                _expandedMediaController.progressDuration = pairPosAndDurationMs.getSecond().intValue();

                                int contentPositionMs = contentPosAndAdState.getFirst();
                                FFCastManager.isInAds = contentPosAndAdState.getSecond();

                                if (!FFCastManager.isInAds) {
                                    // While the user is scrubbing, the label is not overwritten,
                                    // so the thumb does not jump back under the finger.
                                    if(!_expandedMediaController.isScrubbing)
                                        _expandedMediaController.updateCurrentProgressTime(contentPositionMs);
                                }
                                else {
                                    // During ads the label shows the countdown stored by the
                                    // ads-progress handler instead of a content time.
                                    _expandedMediaController.updateCurrentProgressTimeBeingInAds(_expandedMediaController.getTimeLeftToResumePlayback());
                                }

                            }
                        }, e -> {
                            ABCFamilyLog.e(self.TAG, "onProgressUpdated() onError: " + e.getMessage(), e);
                        }));

        _compositeDisposable.add(FFCastManagerObservers.getInstance().onCastStateChangedObserver
                .doOnSubscribe(disposable -> ABCFamilyLog.i(self.TAG, "Subscribes to onCastStateChangedObserver"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(castState -> {
                    ABCFamilyLog.i(self.TAG, "onCastStateChanged()");
                    if (ivCastButton != null) {
                        if (castState == CastState.NO_DEVICES_AVAILABLE) {
                            ivCastButton.setVisibility(View.GONE);
                        } else {
                            ivCastButton.setVisibility(View.VISIBLE);
                        }
                    }
                }, e -> {
                    ABCFamilyLog.e(self.TAG, "onCastStateChanged() onError: " + e.getMessage(), e);
                }));

        // subscribeOn(Schedulers.newThread()) affects only the subscription side; results are
        // still handled on the main thread.
        _compositeDisposable.add(FFCastManagerObservers.getInstance().onStatusUpdatedObserver
                .doOnSubscribe(disposable -> ABCFamilyLog.i(self.TAG, "Subscribes to onStatusUpdatedObserver"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    if(_expandedMediaController == null || _castManager == null) return;

                    if (_castManager.getCurrentCastSession() == null) {
                        return;
                    }
                    if (_castManager.getCurrentCastSession().getRemoteMediaClient() == null) {
                        return;
                    }
                    if (_castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus() == null) {
                        return;
                    }

                    int playerState = _castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus().getPlayerState();
                    ABCFamilyLog.i(self.TAG, "onStatusUpdated() PlayerState: " + FFCastUtil.getPlayerStateAsString(playerState));

                    //MediaStatus.PLAYER_STATE_PAUSED -> 3
                    //MediaStatus.PLAYER_STATE_BUFFERING -> 4
                    FFCastManager.isPaused = (playerState == MediaStatus.PLAYER_STATE_PAUSED || playerState == MediaStatus.PLAYER_STATE_BUFFERING);

                    //Refresh if is live before changing values on UI
                    if(_castManager.receiverMediaMetadata != null) {
                        // isLive is recomputed from the current metadata because
                        // updatePausePlayResource runs right after and reads the shared flags.
                        FFCastManager.isLive = _castManager.receiverMediaMetadata.getString("videoType").toLowerCase().equalsIgnoreCase(FFContentType.LIVE.toString());
                    }

                    _expandedMediaController.updatePausePlayResource();

                    //MediaStatus.PLAYER_STATE_PLAYING -> 2
                    //MediaStatus.PLAYER_STATE_PAUSED -> 3
                    if (playerState == MediaStatus.PLAYER_STATE_PLAYING || playerState == MediaStatus.PLAYER_STATE_PAUSED) {
                        _expandedMediaController.showSpinnerProgressOnControlsAtBuffering(false);

                        if (playerState == MediaStatus.PLAYER_STATE_PLAYING && !_wasPlayingBeforeBuffering) {
                            _wasPlayingBeforeBuffering = true;
                        } else if (playerState == MediaStatus.PLAYER_STATE_PAUSED) {
                            _wasPlayingBeforeBuffering = false;
                        }
                    }
                    else if (playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
                        // The spinner is not shown during ads, where the ads countdown is shown
                        // instead.
                        if(!FFCastManager.isInAds) {
                            _expandedMediaController.showSpinnerProgressOnControlsAtBuffering(true);
                        }

                        if (_wasPlayingBeforeBuffering) {
                            _wasPlayingBeforeBuffering = false;
                            // Restarts the local player once on a PLAYING-to-BUFFERING change; the
                            // flag is cleared first so that later buffering updates do nothing.
                            if (_expandedMediaController._mediaPlayer != null) {
                                _expandedMediaController._mediaPlayer.start();
                            }
                        }
                    }

                    refreshCaptionsAndPauseStatesFromReceiver();
                }, e -> {
                    ABCFamilyLog.e(self.TAG, "onStatusUpdated() onError: " + e.getMessage(), e);
                }));

        // Every subscription schedules a 4-second timer in the same container, so a pause cancels
        // it. It fires on RxJava's computation scheduler, which is why the refresh it calls posts
        // to the UI thread, and it closes the activity if the receiver still has no MediaStatus by
        // then.
        _compositeDisposable.add(FFCastManagerObservers.getInstance().onQueueStatusUpdatedObserver
                .doOnSubscribe(disposable -> {
                    ABCFamilyLog.i(self.TAG, "Subscribes to onQueueStatusUpdatedObserver");
                    //Force a refresh of captions and states after a delay, closing if there is no MediaStatus
                    _compositeDisposable.add(Observable.timer(4000, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                        refreshCaptionsAndPauseStatesFromReceiver();

                        if(_castManager == null || _castManager.getCurrentCastSession() == null || _castManager.getCurrentCastSession().getRemoteMediaClient() == null || _castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus() == null) {
                            ABCFamilyLog.i(self.TAG, "No MediaStatus founded, expanded controls will close...");
                            finish();
                        }
                    }));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // Passing true keeps the activity open when the receiver goes idle part-way
                    // through VOD content.
                    checkReceiverStateIfShouldCloseExpanded(true);
                }, e -> {
                    ABCFamilyLog.e(self.TAG, "onQueueStatusUpdated() onError: " + e.getMessage(), e);
                }));

        _compositeDisposable.add(FFCastManagerObservers.getInstance().onVolumeChangedObserver
                        .doOnSubscribe(disposable -> ABCFamilyLog.i(self.TAG, "Subscribes to onVolumeChangedObserver"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> {
                            // The mute flag is logged only when a session exists; checkMuteState
                            // then repeats the same session check before it updates the UI.
                            if (_castManager != null && _castManager.getCurrentCastSession() != null) {
                                ABCFamilyLog.i(self.TAG, "onVolumeChanged() isMute -> " + _castManager.getCurrentCastSession().isMute());
                            }
                            checkMuteState();
                        }, e -> {
                            ABCFamilyLog.e(self.TAG, "onVolumeChanged() onError: " + e.getLocalizedMessage(), e);
                        })
        );

        // The manager can ask this screen to close; the handler just finishes the activity.
        _compositeDisposable.add(FFCastManagerObservers.getInstance().onCloseExpandedControlsObserver
                        .doOnSubscribe(disposable -> ABCFamilyLog.i(self.TAG, "Subscribes to onCloseExpandedControlsObserver"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> {
                            ABCFamilyLog.i(self.TAG, " onCloseExpandedControls() received");
                            finish();
                        }, e -> {
                            ABCFamilyLog.e(self.TAG, "onCloseExpandedControls() onError: " + e.getLocalizedMessage(), e);
                        })
        );

        // A session that ends leaves nothing to control, so the activity finishes.
        _compositeDisposable.add(FFCastManagerObservers.getInstance().onSessionEndedObserver
                        .doOnSubscribe(disposable -> ABCFamilyLog.i(self.TAG, "Subscribes to onSessionEndedObserver"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> {
                            ABCFamilyLog.i(self.TAG, "onSessionEnded()");
                            finish();
                        }, e -> {
                            ABCFamilyLog.e(self.TAG, "onSessionEnded() onError: " + e.getMessage(), e);
                        })
        );

        // On subscribe, if the controller has no media player yet, asks the manager to resume one.
        // The handler then rewires the controller to the new controls and reloads titles,
        // captions, pause state, thumbnails and, for VOD, the ad slots on the seekbar.
        _compositeDisposable.add(FFCastManagerObservers.getInstance().onChromecastMediaPlayerChangedObserver
                .doOnSubscribe(disposable -> {
                    ABCFamilyLog.i(self.TAG, "Subscribes to onChromecastMediaPlayerChangedObserver");

                    //Ask the cast manager for the media player again if the controller has none yet
                    if(_expandedMediaController != null && _expandedMediaController._mediaPlayer == null) {
                        if(_castManager != null) {
                            ABCFamilyLog.i(self.TAG, "resumeChromecastMediaPlayer() mediaPlayer was null");
                            _castManager.resumeChromecastMediaPlayer();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(controls -> {
                    if(controls != null && _expandedMediaController != null) {
                        ABCFamilyLog.i(self.TAG, "onChromecastMediaPlayerChangedObserver()");
                        //Load controlls again
                        _expandedMediaController.setupMediaPlayerControl(controls);
                        setupVideoInfo();
                        refreshCaptionsAndPauseStatesFromReceiver();
                        if(_castManager != null) {
                            if(_castManager.receiverMediaMetadata != null)
                                _expandedMediaController.loadThumbnails(FFCastManager.isLive, _castManager.receiverMediaMetadata, this);
                            if(_castManager.receiverCustomData != null && !FFCastManager.isLive)
                                _expandedMediaController.setupAdSlotsOnSeekbar(_castManager.receiverCustomData);
                        }
                        // For live content a receiver that is paused or idle is started again
                        // through the new controls.
                        if(FFCastManager.isLive) {
                            if (_castManager != null && _castManager.getRemoteMediaClient() != null && _castManager.getRemoteMediaClient().getMediaStatus() != null) {
                                MediaStatus mediaStatus = _castManager.getRemoteMediaClient().getMediaStatus();
                                if ((mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED || mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) && controls != null) {
                                    controls.start();
                                }
                            }
                        }
                    }
                }, e -> {
                    ABCFamilyLog.e(self.TAG, "onChromecastMediaPlayerChangedObserver() onError: " + e.getMessage(), e);
                })
        );

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        overwriteUIValues();
        if (_expandedMediaController != null) {
            _expandedMediaController.showControlsBackgroundColorInLandscape();
        }
    }

    private void clearObserversSubscriptions() {
        if (_compositeDisposable != null) {
            // clear() rather than dispose(), so the same container can take new subscriptions on
            // resume.
            _compositeDisposable.clear();
            ABCFamilyLog.i(TAG, "clearObserversSubscriptions()");
        }
    }

    private void reinitializeSubscriptionsToObservers() {
        ABCFamilyLog.i(TAG, "reinitializeSubscriptionsToObservers() ");
        // The container is never null here because onCreate creates it before its early return.
        if (_compositeDisposable.size() == 0) {
            doSubscriptionsToCastObservers();
        }
    }

    /**
     * Copies the receiver's caption and pause state into the shared FFCastManager flags and the
     * controller's icons. The work is posted to the UI thread because the 4-second timer calls
     * this from a background thread, and the session is read again inside the runnable in case it
     * changed meanwhile. Captions count as enabled when any track id is active: an empty array or
     * null gives false, and {1} gives true.
     */
    private void refreshCaptionsAndPauseStatesFromReceiver() {
        if (_expandedMediaController != null && _castManager != null && _castManager.getCurrentCastSession() != null) {
            final FFCastExpandedControlsActivity self = this;
            runOnUiThread(() -> {
                CastSession castSession = _castManager.getCurrentCastSession();
                if (castSession != null && castSession.getRemoteMediaClient() != null) {
                    RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                    if (remoteMediaClient != null && remoteMediaClient.getMediaStatus() != null) {
                        MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
                        // Only PAUSED counts as paused here; BUFFERING gives false, unlike in the
                        // status handler.
                        boolean isRemotePaused = mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
                        boolean isRemoteCaptionsEnabled = mediaStatus.getActiveTrackIds() != null && mediaStatus.getActiveTrackIds().length > 0;
                        ABCFamilyLog.i(self.TAG, "isRemoteCaptionsEnabled: " + isRemoteCaptionsEnabled);
                        ABCFamilyLog.i(self.TAG, "isRemotePaused: " + isRemotePaused);

                        //Refresh and update ui with values of session connected
                        FFCastManager.isCaptionsEnabled = isRemoteCaptionsEnabled;
                        _expandedMediaController.updateCaptionsResource(FFCastManager.isCaptionsEnabled);

                        FFCastManager.isPaused = isRemotePaused;
                        _expandedMediaController.updatePausePlayResource();
                    }
                }
            });
        }
    }

    private void setupView() {
        imageView_guideline = (Guideline) findViewById(R.id.ccast_imageview_guideline);
        _castingToView = (TextView) findViewById(R.id.ccast_casting_to_text);
        ivCastButton = (MediaRouteButton) findViewById(R.id.ccast_cast_button);
        if (ivCastButton != null && _castManager != null) {
            // The button is set up with the application context rather than the activity.
            _castManager.setupCastButton(ABCFamily.get().getApplicationContext(), ivCastButton);
        }
    }

    /**
     * Only when the item is live at resume time, schedules a request to LiveManager every 60
     * seconds for the current timezone, the first one 60 seconds after the call. The interval
     * lives in the shared container, so it stops on pause.
     */
    private void checkLiveMetadataEveryMinute() {
        if(FFCastManager.isLive){
            final FFCastExpandedControlsActivity self = this;
            _compositeDisposable.add(Observable.interval(60, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(interval -> {
                        ABCFamilyLog.i(self.TAG, "checkingLiveMetadata...");
                        LiveManager.get().get(FFCastManager.liveTimezone, true);
                    }, e -> ABCFamilyLog.e(self.TAG, "checkLiveMetadataEveryMinute onError: " + e.getLocalizedMessage(), e)));
        }
    }

    /**
     * Finishes the activity when the receiver is IDLE with no current queue item, which is read as
     * the content having ended. For VOD the percentage is position over duration times 100; for
     * live, or without a controller, it stays 0.
     */
    private void checkReceiverStateIfShouldCloseExpanded(boolean checkQueueStatus) {

        if (_castManager == null) {
            return;
        }
        if (_castManager.getCurrentCastSession() == null) {
            return;
        }
        if (_castManager.getCurrentCastSession().getRemoteMediaClient() == null) {
            return;
        }
        if (_castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus() == null) {
            return;
        }

        int playerState = _castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus().getPlayerState();
        int currentItemId = _castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus().getCurrentItemId();

        ABCFamilyLog.i(TAG, "checkReceiverState() currentItemId -> " + currentItemId + " - playerState -> " + playerState);

        float percentage = 0;
        if ( _expandedMediaController != null && !FFCastManager.isLive) {
            // Example: position 5,700,000 ms of 6,000,000 ms gives 95, which lets the
            // queue-triggered check close. A duration of 0 gives NaN for position 0, which keeps a
            // queue-triggered check open, and Infinity for a positive position, which closes.
            percentage = ((float) _expandedMediaController.getCurrentTimePosition() / (float) _expandedMediaController.getCurrentDuration()) * 100;
        }

        //MediaStatus.PLAYER_STATE_IDLE -> 1 and no current item in the receiver
        if (playerState == MediaStatus.PLAYER_STATE_IDLE && currentItemId == MediaQueueItem.INVALID_ITEM_ID) {
            //Check if this is trigger from onQueueUpdated, as it has different behaviour
            if(checkQueueStatus && !(percentage >= 95 || percentage == 0)) {
                return;
            }

            ABCFamilyLog.i(TAG, "Content has finished, expanded controls will close...");
            finish();
        }
    }

    /**
     * Copies the session's mute state into the shared flag and the mute icon, on resume and on
     * each volume change.
     */
    private void checkMuteState() {
        if (_castManager != null && _castManager.getCurrentCastSession() != null) {
            FFCastManager.isMute = _castManager.getCurrentCastSession().isMute();
            _expandedMediaController.updateMuteResource(FFCastManager.isMute);
        }
    }

    /**
     * Detects a new item by comparing the receiver's current title with the stored metadata title,
     * ignoring case; nothing happens when the stored metadata is null. On a change it stores the
     * new media info, recomputes the live and movie flags, rebuilds the caption tracks and live
     * fields, and asks the manager to resume the player.
     */
    private void checkIfANewContentIsPlayingToDoLocalUpdates() {

        if (_castManager == null) {
            return;
        }
        if (_castManager.getCurrentCastSession() == null) {
            return;
        }
        if (_castManager.getCurrentCastSession().getRemoteMediaClient() == null) {
            return;
        }
        if (_castManager.getCurrentCastSession().getRemoteMediaClient().getMediaInfo() == null) {
            return;
        }

        MediaInfo mediaInfo = _castManager.getCurrentCastSession().getRemoteMediaClient().getMediaInfo();

        if (mediaInfo == null || mediaInfo.getMetadata() == null) return;

        String currenitemTitle = mediaInfo.getMetadata().getString(MediaMetadata.KEY_TITLE);

        if (_castManager.receiverMediaMetadata != null && !(currenitemTitle.toLowerCase()).equalsIgnoreCase(_castManager.receiverMediaMetadata.getString(MediaMetadata.KEY_TITLE).toLowerCase())) {
            ABCFamilyLog.i(TAG, "Metadata Updated");
            _castManager.receiverMediaInfo = mediaInfo;
            _castManager.updateMetadataFromReceiver(mediaInfo);
            // Captured before isLive is recomputed so that a switch between live and VOD can be
            // detected below.
            boolean lastLiveValue = FFCastManager.isLive;
            FFCastManager.isLive = _castManager.receiverMediaMetadata.getString("videoType").toLowerCase().equalsIgnoreCase(FFContentType.LIVE.toString());

            FFCastManager.isMovie = _castManager.getCurrentCastSession().getRemoteMediaClient().getMediaInfo().getMetadata().getString("videoType").equalsIgnoreCase("MOVIE");

            //Setup again the captions based on new asset values
            _expandedMediaController.setupCaptionsMediaTracks();

            //Set new values for LIVE
            if(_castManager.receiverMediaMetadata != null && FFCastManager.isLive){
                FFCastManager.liveTimezone = _castManager.receiverMediaMetadata.getString("liveTimezone");
                FFCastManager.currentLiveImageUrl = _castManager.receiverMediaMetadata.getImages().get(0).getUrl().toString();
                FFCastManager.currentLiveShowTitle = _castManager.receiverMediaMetadata.getString(MediaMetadata.KEY_SUBTITLE);
            }

            _castManager.resumeChromecastMediaPlayer();

            // The layout was picked for the old type in onCreate, so a switch between live and VOD
            // finishes the activity instead of showing the wrong controls.
            if(lastLiveValue != FFCastManager.isLive) {
                finish();
            }
        }
    }

    /**
     * Fills the "Casting to" label with the device's friendly name, or "Nearby Device" when the
     * session has no device. Titles are set only when both the custom data and the metadata are
     * present: movies show just the title, shows pass the series title, item title, season and
     * episode, and live items go through updateLiveMetadata.
     */
    private void setupVideoInfo() {

        if (_castManager == null) {
            return;
        }

        //Casting To Section
        if (_castingToView != null && _castManager.getCurrentCastSession() != null) {
            String castingToText = "Casting to " + ((_castManager.getCurrentCastSession().getCastDevice() != null) ? _castManager.getCurrentCastSession().getCastDevice().getFriendlyName() : "Nearby Device");
            _castingToView.setText(castingToText);
        }

        if (_castManager.receiverCustomData != null && _castManager.receiverMediaMetadata != null) {

            String videoTitle = null;
            String showTitle = null;
            String seasonValue = null;
            String episodeValue = null;

            //Movie
            if (FFCastManager.isMovie) {
                videoTitle = _castManager.receiverMediaMetadata.getString(MediaMetadata.KEY_TITLE);
            }
            //Show
            else if (!FFCastManager.isLive) {
                // For shows the series title is passed as videoTitle and the item title as
                // showTitle, matching the argument order of setVideoInfo.
                videoTitle = _castManager.receiverMediaMetadata.getString(MediaMetadata.KEY_SERIES_TITLE);
                showTitle = _castManager.receiverMediaMetadata.getString(MediaMetadata.KEY_TITLE);
                try {
                    episodeValue = _castManager.receiverMediaMetadata.getString(EPISODE);
                    seasonValue = _castManager.receiverMediaMetadata.getString(SEASON);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            //Live
            else if (FFCastManager.isLive) {
                videoTitle = _castManager.receiverMediaMetadata.getString(MediaMetadata.KEY_TITLE);
                FFCastManager.currentLiveShowTitle = videoTitle; //Set first time the title coming from metadata, then will be replaced by subtitle
                FFCastManager.currentLiveShowTitle = _castManager.receiverMediaMetadata.getString(MediaMetadata.KEY_SUBTITLE);
            }

            if (_expandedMediaController != null) {
                if (!FFCastManager.isLive) {
                    _expandedMediaController.setVideoInfo(videoTitle, showTitle, seasonValue, episodeValue, FFCastManager.isMovie);
                } else {
                    // Live items skip setVideoInfo and show only the current live show title.
                    updateLiveMetadata();
                }
            }
        }

    }

    /**
     * Posts to the UI thread, then re-reads the timezone and shows currentLiveShowTitle.
     * setupVideoInfo sets that title from the subtitle, and the schedule handler replaces it when
     * the programme changes. Nothing happens unless the item is live and the controller and
     * metadata exist.
     */
    private void updateLiveMetadata() {
            runOnUiThread(() -> {
                if (FFCastManager.isLive && _expandedMediaController != null && _castManager != null && _castManager.receiverMediaMetadata != null) {
                    FFCastManager.liveTimezone = _castManager.receiverMediaMetadata.getString("liveTimezone");
                    _expandedMediaController.setLiveInfo(FFCastManager.currentLiveShowTitle);
                }
            });
    }

    private void overwriteUIValues() {
        // The guideline sits at 0.0 in landscape and at -0.20 in portrait; setGuidelinePercent
        // takes a fraction of the parent's size.
        if(Display.isLandscapeOrientation()) {
            imageView_guideline.setGuidelinePercent(0.0f);
        } else {
            imageView_guideline.setGuidelinePercent(-0.20f);
        }

    }
}
