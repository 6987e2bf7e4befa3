/*
 * Connects the app to a Google Cast receiver and mirrors the receiver's state on the sender side.
 * The constructor registers the FFCastManagerObservers singleton as session and cast-state
 * listener on the shared CastContext, then subscribes to that singleton's Rx subjects. Each
 * subscription runs on the main thread, updates static flags such as isCasting and forwards the
 * event to the CastManagerInterface and OnCastChangedListener callbacks. When a session starts or
 * resumes, resumeChromecastMediaPlayer asks the receiver for its status, turns the receiver's
 * MediaInfo into receiverMediaMetadata and receiverCustomData, and builds a VOD or live player
 * from them. onDestroy undoes the listener registration, and disposeCastObservables or
 * clearCastObservables ends the Rx subscriptions.
 */
package com.go.freeform.cast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.mediarouter.app.MediaRouteButton;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.service.entitlement.EntitlementParams;
import co.dorrilia.utility.Utility;

import com.evtetec.datg.novacorps.player.chromecast.PlayerCreationExtensionsKt;
import com.evtetec.datg.novacorps.player.chromecast.ReceiverMetadata;
import com.evtetec.datg.novacorps.player.creation.LivePlayerCreation;
import com.evtetec.datg.novacorps.player.creation.VodPlayerCreation;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.FFCastAd;
import com.go.freeform.models.api.FFCastSlot;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.ui.player.FFPlayerControls;
import com.go.freeform.util.FFGlobalData;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFCastManager implements Cast.MessageReceivedCallback {

    //region - Public constants
    public static final String TAG = "[CastManager]";
    /**
     * Keys of the receiver's MediaMetadata; the live timezone and video id are read back from it
     * when saving the current content and when deciding whether a new video request is needed.
     */
    public static final String LIVE_TIME_ZONE_CASTING = "liveTimezone";
    public static final String VIDEO_ID_CASTING = "videoId";
    //endregion

    //region - Private constants
    private static final String MESSAGE_NAMESPACE = "urn:x-cast:freeform-ads";
    private static final String CAPTIONS_CHANNEL_NAMESPACE = "urn:x-cast:freeform-captions";
    /**
     * Metadata key holding the content type; its value is compared, ignoring case, with
     * FFContentType.LIVE to set isLive.
     */
    public static final String VIDEO_TYPE_CASTING = "videoType";
    //endregion

    //region - Public fields
    public ReceiverMetadata receiverCustomData;
    /**
     * Filled together with receiverCustomData by updateMetadataFromReceiver and passed with it to
     * player creation in resumeChromecastMediaPlayer; both must be non-null before a player is
     * built.
     */
    public MediaMetadata receiverMediaMetadata;
    /**
     * Written by saveLastCurrentItemId and saveCurrentContentMetadata from the receiver's
     * MediaStatus; the three strings that follow are filled only by saveCurrentContentMetadata.
     */
    public int lastCurrentItemId;
    public String lastVideoIdCasting;
    public String lastVideoTypeCasting;
    public String lastTimezoneCasting;
    /**
     * These static flags are shared by every instance of this class; isCasting, isLive and
     * wasPlayingBeingCasting are set in this class, from the Rx handlers and
     * resumeChromecastMediaPlayer.
     */
    public static boolean isMute;
    public static boolean isCaptionsEnabled;
    public static boolean isInAds;
    public static boolean isPaused;
    public static boolean isLive;
    public static boolean isMovie;
    public static boolean wasPlayingBeingCasting;
    public static boolean isCasting;
    /**
     * Neither buffering flag is reset in this class, so once set each stays true for the life of
     * the instance.
     */
    public boolean wasBufferingBeforePlaying = false;
    public boolean isPlayingAfterBuffering = false;
    /**
     * Live-only details copied from the receiver metadata when a live player is prepared: the
     * first image URL, the subtitle used as show title, and the timezone that
     * shouldDoNewVideoRequestBeingConnected requires to be non-empty.
     */
    public static String currentLiveImageUrl;
    public static String currentLiveShowTitle;
    public static String liveTimezone;
    public MediaInfo receiverMediaInfo = null;
    //endregion

    //region - Private fields
    private Context context;
    /**
     * Shared CastContext from the constructor; getCurrentCastSession and getSessionManager read
     * through it, so most methods assume it is non-null.
     */
    private CastContext _castContext;
    /**
     * Last state delivered by the cast-state observer; starts as NO_DEVICES_AVAILABLE and is
     * replaced by the context's state in the constructor when a context exists.
     */
    private int _currentCastState = CastState.NO_DEVICES_AVAILABLE;
    /**
     * Cached session refreshed by onResumeExpandedControls and getRemoteMediaClient; other methods
     * ask the session manager each time through getCurrentCastSession instead.
     */
    private CastSession _castSession;
    private SessionManager _sessionManager;
    /**
     * Receives session, ad and failure events; every call site checks it for null, so leaving it
     * unset just drops those events.
     */
    private CastManagerInterface _castManagerCallback;
    private OnCastChangedListener _onCastChangedCallback;
    /**
     * Holds every subscription made by subscribeChromecastManagerObservers so they can be cleared
     * or disposed together.
     */
    private CompositeDisposable _compositeDisposableChromecast;
    //endregion

    //region - Constructors
    public FFCastManager(Context auxContext) {
        // The application context is kept, so this manager does not hold on to the activity that
        // created it.
        context = auxContext.getApplicationContext();

        _castContext = CastContext.getSharedInstance(auxContext);
        _sessionManager = _castContext.getSessionManager();
        // The session current at construction is cached; getRemoteMediaClient replaces it when the
        // session manager later reports another.
        _castSession = _castContext.getSessionManager().getCurrentCastSession();

        // The observer singleton is registered for both session and cast-state events; onDestroy
        // removes the same two registrations, and the Rx subjects it feeds are what
        // subscribeChromecastManagerObservers listens to.
        if (_castContext != null) {
            _castContext.getSessionManager().addSessionManagerListener(
                    FFCastManagerObservers.getInstance(), CastSession.class);
            _castContext.addCastStateListener(FFCastManagerObservers.getInstance());

            _currentCastState = _castContext.getCastState();
        }

        //Init the database connection
        if (FFGlobalData.get().getDbHelper() == null){
            // The database helper is initialised with the application context only when none
            // exists yet, so building several managers creates it once.
            FFGlobalData.get().initDbHelper(context);
        }

        // Must exist before the subscription call below, which adds each subscription to it.
        _compositeDisposableChromecast = new CompositeDisposable();

        // Subscribe chromecast manager rx observers
        subscribeChromecastManagerObservers();
    }
    //endregion

    //region - View life cycle handlers
    public void onResumeExpandedControls() {
        // The session may have begun after this manager was built, so a missing cached session is
        // fetched again from the shared CastContext.
        if (_castContext != null && _castSession == null) {
            _castSession = CastContext.getSharedInstance(ABCFamily.get().getApplicationContext())
                    .getSessionManager().getCurrentCastSession();
        }

        // Progress updates every 1000 ms are requested only for on-demand content;
        // onStopExpandedControls removes the same listener under the same isLive condition.
        if (getCurrentCastSession() != null &&
                getCurrentCastSession().getRemoteMediaClient() != null && !isLive) {
            getCurrentCastSession().getRemoteMediaClient().addProgressListener(
                    FFCastManagerObservers.getInstance(), 1000);
        }
    }

    /**
     * Pairs with onResumeExpandedControls so the observer stops receiving progress while the
     * expanded controls are stopped.
     */
    public void onStopExpandedControls() {
        if (_castContext != null && getCurrentCastSession() != null
                && getCurrentCastSession().getRemoteMediaClient() != null && !isLive) {
            getCurrentCastSession().getRemoteMediaClient().removeProgressListener(
                    FFCastManagerObservers.getInstance());
        }
    }

    /**
     * Undoes the constructor's registrations and the media client callback added on session start
     * or resume; the Rx subscriptions are left to disposeCastObservables.
     */
    public void onDestroy() {
        if (_castContext != null) {
            _castContext.removeCastStateListener(FFCastManagerObservers.getInstance());
            _castContext.getSessionManager().removeSessionManagerListener(FFCastManagerObservers.getInstance(),
                    CastSession.class);

            if (getCurrentCastSession() != null &&
                    getCurrentCastSession().getRemoteMediaClient() != null) {
                getCurrentCastSession().getRemoteMediaClient().unregisterCallback(
                        FFCastManagerObservers.getInstance());
                getCurrentCastSession().getRemoteMediaClient().removeProgressListener(
                        FFCastManagerObservers.getInstance());
            }
        }
    }
    //endregion

    //region - Public methods

    //Called when chromecast receiver sends a message to the sender app and parse the info sent to
    //inform the app when notify to the user the end of an ad block
    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        ABCFamilyLog.d(TAG, "Received cast message: " + message);
        // The message text is parsed with Gson into FFCastAd; a message Gson maps to null, or one
        // without an ad type, is ignored by the check below.
        FFCastAd ad = new Gson().fromJson(message, FFCastAd.class);
        if (ad == null || ad.getAdType() == null) {
            return;
        }
        // Each known ad type maps to one callback method and all four pass the same FFCastAd
        // object; any other type is dropped.
        switch (ad.getAdType()) {
            case kCastSlotStarted:
                if (_castManagerCallback != null) {
                    _castManagerCallback.onCastSlotStarted(ad);
                }
                break;
            case kCastSlotEnded:
                if (_castManagerCallback != null) {
                    _castManagerCallback.onCastSlotEnded(ad);
                }
                break;
            case kCastAdStarted:
                if (_castManagerCallback != null) {
                    _castManagerCallback.onCastAdStarted(ad);
                }
                break;
            case kCastAdEnded:
                if (_castManagerCallback != null) {
                    _castManagerCallback.onCastAdEnded(ad);
                }
                break;
            default:

                break;
        }
    }

    /**
     * One subscription per subject of the observer singleton, each switched to the main thread
     * before it touches fields, shows toasts or calls callbacks; errors are only logged, except a
     * cast-state error, which also runs castFailed.
     */
    public void subscribeChromecastManagerObservers() {
        //subscribeForOnStatusUpdated
        _compositeDisposableChromecast.add(
                FFCastManagerObservers.getInstance().onStatusUpdatedObserver
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(androidOSBundle -> {
                            ABCFamilyLog.d(TAG, "onStatusUpdated");
                            //Track whether playback went on after buffering
                            if (getCurrentCastSession() != null && getCurrentCastSession().getRemoteMediaClient() != null
                                    && getCurrentCastSession().getRemoteMediaClient().getMediaStatus() != null) {
                                // Example: a BUFFERING status sets wasBufferingBeforePlaying, and
                                // a later PLAYING status then sets isPlayingAfterBuffering; a
                                // PLAYING status with no earlier buffering changes nothing.
                                int playerState = getCurrentCastSession().getRemoteMediaClient().getMediaStatus().getPlayerState();
                                if (playerState == MediaStatus.PLAYER_STATE_BUFFERING && !wasBufferingBeforePlaying) {
                                    wasBufferingBeforePlaying = true;
                                } else if (playerState == MediaStatus.PLAYER_STATE_PLAYING && wasBufferingBeforePlaying) {
                                    isPlayingAfterBuffering = true;
                                }
                            }
                        }, throwable -> {
                            ABCFamilyLog.e(TAG, " Status Updated on Error: "
                                    + throwable.getMessage());
                        })
        );

        // subscribeForOnCastStateChange
        _compositeDisposableChromecast.add(
                FFCastManagerObservers.getInstance().onCastStateChangedObserver
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                            ABCFamilyLog.d(TAG, "onCastStateChanged");

                            // The raw CastState int is cached for getCurrentCastState; isCasting
                            // counts CONNECTING as casting too, so it turns true before the
                            // connection is complete.
                            _currentCastState = integer;
                            isCasting = (integer == CastState.CONNECTED ||
                                    integer == CastState.CONNECTING);
                            // Listeners get the new state after isCasting has already been
                            // updated.
                            if (_onCastChangedCallback != null) {
                                _onCastChangedCallback.onCastChanged(integer);
                            }
                        }, throwable -> {
                            ABCFamilyLog.e(TAG, " CastState Changed State: onError:"
                                    + throwable.getMessage());
                            castFailed();
                        })
        );

        // subscribeForOnSessionStarting
        _compositeDisposableChromecast.add(
                FFCastManagerObservers.getInstance().onSessionStartingObserver
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(session -> {
                            ABCFamilyLog.d(TAG, "Cast session starting");
                            if (_castManagerCallback != null) {
                                _castManagerCallback.onSessionStarting(session);
                            }
                        }, throwable -> {
                            Log.e(TAG, " Cast Session Starting " + throwable.getMessage());
                        })
        );

        // subscribeForOnSessionStarted
        _compositeDisposableChromecast.add(
                FFCastManagerObservers.getInstance().onSessionStartedObserver
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            ABCFamilyLog.d(TAG, "Cast session started");
                            isCasting = true;

                            CastSession session = pair.getFirst();
                            // The device name toast is shown only when the session reports a
                            // device.
                            if (session.getCastDevice() != null) {
                                String deviceName = session.getCastDevice().getFriendlyName();
                                Toast.makeText(Utility.getContext(), "Connected to: " + deviceName,
                                        Toast.LENGTH_LONG).show();
                            }

                            // Unregistering first keeps the singleton from being registered twice
                            // on the same media client when a session starts again.
                            if (getCurrentCastSession() != null &&
                                    getCurrentCastSession().getRemoteMediaClient() != null) {
                                ABCFamilyLog.d(TAG, "Register Chromecast Callback from onSessionStarted()");
                                // Make sure we're not already registered.
                                getCurrentCastSession().getRemoteMediaClient().unregisterCallback(
                                        FFCastManagerObservers.getInstance());
                                getCurrentCastSession().getRemoteMediaClient().registerCallback(
                                        FFCastManagerObservers.getInstance());

                                // Rebuilds the local player from whatever the receiver is already
                                // playing, so a session joined mid-video picks up that video.
                                resumeChromecastMediaPlayer();
                            }

                            if (_castManagerCallback != null) {
                                _castManagerCallback.onSessionStarted(pair.getFirst(), pair.getSecond());
                            }
                        }, throwable -> {
                            Log.e(TAG, " Cast Session Started onError:"
                                    + throwable.getMessage());
                        })
        );

        // subscribeForOnSessionStartFailed
        _compositeDisposableChromecast.add(
                FFCastManagerObservers.getInstance().onSessionStartFailedObserver
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            ABCFamilyLog.d(TAG, "Cast session start failed: "
                                    + pair.getFirst());
                            // castFailed already notifies onCastFailed and clears isCasting; the
                            // callback still also receives onSessionStartFailed with the error
                            // code.
                            castFailed();
                            isCasting = false;
                            Toast.makeText(Utility.getContext(), "Cast session start failed",
                                    Toast.LENGTH_LONG).show();
                            if (_castManagerCallback != null) {
                                _castManagerCallback.onSessionStartFailed(pair.getFirst(), pair.getSecond());
                            }
                        }, throwable -> {
                            Log.e(TAG, " Cast Session Start Failed onError:"
                                    + throwable.getMessage());
                        })
        );

        // subscribeForOnSessionResuming
        _compositeDisposableChromecast.add(
                FFCastManagerObservers.getInstance().onSessionResumingObserver
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            // Resuming is only logged; the player is rebuilt on the resumed event
                            // instead.
                            ABCFamilyLog.d(TAG, "Cast session resuming");
                        }, throwable -> {
                            Log.e(TAG, " Cast Session Resuming onError:"
                                    + throwable.getMessage());
                        })
        );

        // subscribeForOnSessionResumed
        _compositeDisposableChromecast.add(
                FFCastManagerObservers.getInstance().onSessionResumedObserver
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            ABCFamilyLog.d(TAG, "Cast session resumed");
                            Toast.makeText(Utility.getContext(), "Cast session resumed", Toast.LENGTH_LONG).show();
                            // The toast and isCasting are set before the null check, so a resumed
                            // event without a session still marks casting as on but skips
                            // re-registration, the player rebuild and the callback.
                            isCasting = true;

                            CastSession session = pair.getFirst();

                            if (session == null) {
                                return;
                            }

                            if (session.getCastDevice() != null) {
                                String deviceName = session.getCastDevice().getFriendlyName();
                                Toast.makeText(Utility.getContext(), "Connected to: " + deviceName, Toast.LENGTH_LONG).show();
                            }
                            if (getCurrentCastSession() != null &&
                                    getCurrentCastSession().getRemoteMediaClient() != null) {
                                ABCFamilyLog.d(TAG, "Register Chromecast Callback from onSessionResumed()");
                                // Make sure we're not already registered.
                                getCurrentCastSession().getRemoteMediaClient().unregisterCallback(
                                        FFCastManagerObservers.getInstance());
                                getCurrentCastSession().getRemoteMediaClient().registerCallback(
                                        FFCastManagerObservers.getInstance());
                            }

                            // Unlike the started handler, the rebuild runs outside the media
                            // client check; resumeChromecastMediaPlayer does its own check and
                            // returns when there is no client.
                            resumeChromecastMediaPlayer();

                            if (_castManagerCallback != null) {
                                _castManagerCallback.onSessionResumed(pair.getFirst(), pair.getSecond());
                            }
                        }, throwable -> {
                            Log.e(TAG, " Session Resumed onError:"
                                    + throwable.getMessage());
                        })
        );

        // subscribeForOnSessionResumeFailed
        _compositeDisposableChromecast.add(
                FFCastManagerObservers.getInstance().onSessionResumeFailedObserver
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            ABCFamilyLog.d(TAG, "Cast session resume failed");
                            Toast.makeText(Utility.getContext(), "Cast session resume failed",
                                    Toast.LENGTH_LONG).show();
                            // Same order as a failed start: the failure callback and flag reset
                            // come before onSessionResumeFailed.
                            castFailed();
                            isCasting = false;
                            if (_castManagerCallback != null) {
                                _castManagerCallback.onSessionResumeFailed(pair.getFirst(), pair.getSecond());
                            }
                        }, throwable -> {
                            Log.e(TAG, " Session Resume Failed onError:"
                                    + throwable.getMessage());
                        })
        );

        // subscribeForOnSessionSuspended
        _compositeDisposableChromecast.add(
                FFCastManagerObservers.getInstance().onSessionSuspendedObserver
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            // Suspension leaves isCasting unchanged; only the toast and the
                            // callback run.
                            ABCFamilyLog.d(TAG, "Cast session suspended");
                            Toast.makeText(Utility.getContext(), "Cast session suspended", Toast.LENGTH_LONG).show();
                            if (_castManagerCallback != null) {
                                _castManagerCallback.onSessionSuspended(pair.getFirst(), pair.getSecond());
                            }
                        }, throwable -> {
                            Log.e(TAG, " Session Suspended onError:"
                                    + throwable.getMessage());
                        })
        );

        // subscribeForOnSessionEnding
        _compositeDisposableChromecast.add(
                FFCastManagerObservers.getInstance().onSessionEndingObserver
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            ABCFamilyLog.d(TAG, "Cast session ending");
                            if (_castManagerCallback != null) {
                                // The event value is passed on as the session itself.
                                _castManagerCallback.onSessionEnding(pair);
                            }
                        }, throwable -> {
                            Log.e(TAG, " Session Ending onError:"
                                    + throwable.getMessage());
                        })
        );

        // subscribeForOnSessionEnded
        _compositeDisposableChromecast.add(
                FFCastManagerObservers.getInstance().onSessionEndedObserver
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            ABCFamilyLog.d(TAG, "Cast session ended");
                            isCasting = false;

                            // The ended toast appears only when the shared context already reports
                            // NOT_CONNECTED.
                            if (_castContext.getCastState() == CastState.NOT_CONNECTED) {
                                Toast.makeText(Utility.getContext(), "Cast session ended", Toast.LENGTH_LONG).show();
                            }

                            // The callback is removed from the current session's client if one
                            // remains; the progress listener is left to onStopExpandedControls and
                            // onDestroy.
                            if (getCurrentCastSession() != null &&
                                    getCurrentCastSession().getRemoteMediaClient() != null) {
                                getCurrentCastSession().getRemoteMediaClient().unregisterCallback(FFCastManagerObservers.getInstance());
                            }

                            // castFailed sends onCastFailed before onSessionEnded, so listeners
                            // see a failure for every ended session, including one the user ended.
                            castFailed();

                            if (_castManagerCallback != null) {
                                _castManagerCallback.onSessionEnded(pair.getFirst(), pair.getSecond());
                            }
                        }, throwable -> {
                            Log.e(TAG, " Session Ended onError:"
                                    + throwable.getMessage());
                        })
        );
    }

    /**
     * Disposing is final: subscriptions later added to the same composite, for example by calling
     * subscribeChromecastManagerObservers again, are disposed at once; clearCastObservables is the
     * reusable alternative.
     */
    public void disposeCastObservables() {
        if (_compositeDisposableChromecast != null
                && !_compositeDisposableChromecast.isDisposed()) {
            _compositeDisposableChromecast.dispose();
        }
    }

    /**
     * Disposes the current subscriptions but leaves the composite open, so
     * subscribeChromecastManagerObservers can add new ones afterwards.
     */
    public void clearCastObservables() {
        if (_compositeDisposableChromecast != null) {
            _compositeDisposableChromecast.clear();
        }
    }

    public void endCurrentCastSession() {
        if (this.getSessionManager() != null) {
            // Passing true asks the session manager to also stop the receiver application, not
            // only to disconnect.
            this.getSessionManager().endCurrentSession(true);
        }
    }

    public void stopCurrentVideoCasting() {
        ABCFamilyLog.i(TAG, "Stopping current video");
        if (this.getCurrentCastSession() != null) {
            // stop is sent only while the receiver reports PLAYING; a paused or buffering video
            // keeps its state.
            if (this.getCurrentCastSession().getRemoteMediaClient() != null
                    && this.getCurrentCastSession().getRemoteMediaClient().getPlayerState()
                    == MediaStatus.PLAYER_STATE_PLAYING) {
                this.getCurrentCastSession().getRemoteMediaClient().stop();
            }
        } else {
            // Reached when there is no session at all; a session whose client is null or not
            // playing falls through without a log.
            ABCFamilyLog.d(TAG, "Couldn't stop video, MediaClient is null");
        }
    }

    /**
     * Notifies the callback before clearing the static flag, so a listener reading isCasting
     * inside onCastFailed still sees the old value.
     */
    private void castFailed() {
        if (_castManagerCallback != null) {
            _castManagerCallback.onCastFailed();
        }
        isCasting = false;
    }

    /**
     * The themed indicator is tinted white and set on the button before CastButtonFactory wires
     * the button to the Cast route selector.
     */
    public void setupCastButton(Context context, MediaRouteButton castButton) {
        Drawable mediaRouteButtonIcon = getRemoteIndicatorDrawable();
        DrawableCompat.setTint(mediaRouteButtonIcon, ContextCompat.getColor(context, android.R.color.white));
        castButton.setRemoteIndicatorDrawable(mediaRouteButtonIcon);
        CastButtonFactory.setUpMediaRouteButton(context, castButton);
    }

    private Drawable getRemoteIndicatorDrawable() {
        // Wrapping in the MediaRouter theme lets the button style attribute resolve to the
        // indicator drawable that theme defines.
        ContextThemeWrapper context = new ContextThemeWrapper(Utility.getContext(), co.dorrilia.abc.R.style.Theme_MediaRouter);
        TypedArray styledAttributes = context.obtainStyledAttributes(null, androidx.mediarouter.R.styleable.MediaRouteButton, co.dorrilia.abc.R.attr.mediaRouteButtonStyle, 0);
        // Reads the button's remote indicator drawable from the resolved style.
        final Drawable indicator = styledAttributes.getDrawable(androidx.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
        // The TypedArray is recycled once the drawable has been read from it; the drawable itself
        // stays usable.
        styledAttributes.recycle();
        return indicator;
    }

    public void updateMetadataFromReceiver(MediaInfo mediaInfo) {
        ABCFamilyLog.d(TAG, "UpdateMetadataFromReceiver()");
        // A null MediaInfo leaves both receiver fields as they were.
        if (mediaInfo == null) {
            return;
        }
        // Without custom data there are no ad breaks to convert: the custom data is cleared and
        // the metadata still taken, so neither keeps the previous media's values.
        if (mediaInfo.getCustomData() == null) {
            receiverCustomData = null;
            this.receiverMediaMetadata = mediaInfo.getMetadata();
            return;
        }
        JSONObject customDataJSON = null;
        try {
            // The custom data received from the receiver holds the ad break timings as decimals,
            // so they are turned into ints before parsing it into ReceiverMetadata.
            JSONObject objectTest = mediaInfo.getCustomData();
            // Built from the text of the custom data, so the edits below change this new object
            // and not the one held by mediaInfo.
            customDataJSON = new JSONObject(!(objectTest instanceof JSONObject)?objectTest.toString():JSONObjectInstrumentation.toString((JSONObject) objectTest));

            // getJSONArray throws when adBreaks, adGroups or ads is missing or not an array, and
            // getDouble when a timing is missing; the catch below then logs it.
            JSONArray adBreaks = customDataJSON.getJSONArray("adBreaks");
            JSONObject adBreak;
            JSONArray adGroups;
            JSONObject adGroup;
            JSONObject ad;
            JSONArray ads;
            // Three levels are walked: each ad break, its ad groups and each group's ads; breaks
            // and ads get duration, start and end converted, groups only duration.
            for (int i = 0; i < adBreaks.length(); i++) {
                adBreak = adBreaks.getJSONObject(i);
                // The cast truncates toward zero, e.g. a start of 12.7 is stored as 12 and a
                // duration of 30.0 as 30.
                adBreak.put("duration", (int) adBreak.getDouble("duration"));
                adBreak.put("start", (int) adBreak.getDouble("start"));
                adBreak.put("end", (int) adBreak.getDouble("end"));
                adGroups = adBreak.getJSONArray("adGroups");

                for (int k = 0; k < adGroups.length(); k++) {
                    adGroup = adGroups.getJSONObject(k);
                    adGroup.put("duration", (int) adGroup.getDouble("duration"));
                    ads = adGroup.getJSONArray("ads");

                    for (int j = 0; j < ads.length(); j++) {
                        ad = ads.getJSONObject(j);
                        ad.put("duration", (int) ad.getDouble("duration"));
                        ad.put("start", (int) ad.getDouble("start"));
                        ad.put("end", (int) ad.getDouble("end"));
                    }
                }
            }

            // adBreaks is the array already held in customDataJSON and was edited in place, so
            // this put stores the same array again.
            customDataJSON.put("adBreaks", adBreaks);
        } catch (JSONException e) {
            // When a key is missing partway, entries handled before it are already ints and the
            // rest keep decimals; that object is still parsed below.
            ABCFamilyLog.e(TAG + " PARSE ERROR ", e.getMessage());
            e.printStackTrace();
        }

        // Gson maps the adjusted JSON text onto ReceiverMetadata, and the metadata is taken from
        // the same MediaInfo so both fields describe one item.
        receiverCustomData = new Gson().fromJson(!(customDataJSON instanceof JSONObject)?customDataJSON.toString():JSONObjectInstrumentation.toString((JSONObject) customDataJSON), ReceiverMetadata.class);
        this.receiverMediaMetadata = mediaInfo.getMetadata();
    }

    /**
     * The player subscriptions below are not added to the composite, so neither
     * disposeCastObservables nor clearCastObservables cancels them.
     */
    @SuppressLint("CheckResult")
    public void resumeChromecastMediaPlayer() {
        ABCFamilyLog.i(TAG, "resumeChromecastMediaPlayer()");
        if (getCurrentCastSession() == null ) {
            return;
        } else if (getCurrentCastSession().getRemoteMediaClient() == null) {
            return;
        }
        // Both flags are set before the status request completes, even if no player is built
        // afterwards.
        isCasting = true;
        wasPlayingBeingCasting = true;

        FFCastManager manager = this;
        // requestStatus refreshes the client's MediaInfo; the result callback runs later, so the
        // session and client are checked again inside it.
        getCurrentCastSession().getRemoteMediaClient().requestStatus().setResultCallback(mediaChannelResult -> {
            ABCFamilyLog.d(TAG, "after RequestStatus() to RemoteClient");
            if (getCurrentCastSession() == null || getCurrentCastSession().getRemoteMediaClient() == null) {
                return;
            }
            // Without MediaInfo the receiver fields keep what the previous update stored, and the
            // check below decides on those older values.
            if (getCurrentCastSession().getRemoteMediaClient().getMediaInfo() != null) {
                updateMetadataFromReceiver(
                        getCurrentCastSession().getRemoteMediaClient().getMediaInfo());
                if (receiverMediaMetadata != null) {
                    // Any casing of the LIVE type string makes isLive true, since the comparison
                    // ignores case.
                    isLive = receiverMediaMetadata.getString(VIDEO_TYPE_CASTING)
                            .toLowerCase().equalsIgnoreCase(FFContentType.LIVE.toString());
                    ABCFamilyLog.i(TAG, "resumeChromecastMediaPlayer() isLive: " + isLive);
                }
            }
            // Example: a receiver item whose MediaInfo has metadata but no custom data sets
            // receiverCustomData to null, so no player is built and the message below is logged.
            if (receiverMediaMetadata != null && receiverCustomData != null) {
                //When we catch the media info in here is when we should initialize this information
                saveCurrentContentMetadata();
                saveLastCurrentItemId();
                FFCastManager ffCastManager = manager;
                ABCFamilyLog.i(TAG, "startCreatingMediaPlayer resumeChromecastVOD()");
                // The player type follows isLive as just read; each branch builds on a new thread,
                // publishes FFPlayerControls for the player on the observer subject, prepares it
                // and starts it on the main thread.
                if (!isLive) {
                    // The manager's fields are passed when creation is requested, so this player
                    // is built from the metadata stored at that moment.
                    PlayerCreationExtensionsKt.chromecastVod(VodPlayerCreation.INSTANCE,
                            ABCFamily.get().getApplicationContext(),
                            CastContext.getSharedInstance(ABCFamily.get().getApplicationContext()),
                            ffCastManager.receiverMediaMetadata,
                            ffCastManager.receiverCustomData)
                            .subscribeOn(Schedulers.newThread())
                            .flatMap(player -> {
                                ABCFamilyLog.i(TAG, "preparing resumeChromecastVOD()");
                                // Listeners receive the controls before prepare runs, so they may
                                // see a player that is not yet prepared.
                                FFCastManagerObservers.getInstance().onChromecastMediaPlayerChangedSubject
                                        .onNext(new FFPlayerControls(player));
                                // flatMap waits for prepare, so the subscriber below receives the
                                // prepared player.
                                return player.prepare();
                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(player -> {
                                ABCFamilyLog.i(TAG, "onAccept resumeChromecastVOD()");
                                // Errors from creation or prepare reach the error handler, which
                                // only logs them, so no player starts.
                                if (player != null) {
                                    player.start();
                                }
                            }, error -> {
                                ABCFamilyLog.e(TAG, "resumeChromecastVOD() OnError: " + error.toString());
                            });
                } else {
                    PlayerCreationExtensionsKt.chromecastLive(LivePlayerCreation.INSTANCE,
                            ABCFamily.get().getApplicationContext(),
                            CastContext.getSharedInstance(ABCFamily.get().getApplicationContext()),
                            ffCastManager.receiverMediaMetadata,
                            ffCastManager.receiverCustomData)
                            .subscribeOn(Schedulers.newThread())
                            .flatMap(player -> {
                                ABCFamilyLog.i(TAG, "preparing resumeChromecastLIVE()");
                                FFCastManagerObservers.getInstance().onChromecastMediaPlayerChangedSubject
                                        .onNext(new FFPlayerControls(player));
                                // Runs on the creation thread, not the main thread, and refreshes
                                // the static live fields from the same metadata used to build the
                                // player; the image URL is taken from the first image.
                                if (receiverMediaMetadata != null) {
                                    isLive = receiverMediaMetadata.getString(VIDEO_TYPE_CASTING)
                                            .toLowerCase().equalsIgnoreCase(FFContentType.LIVE.toString());
                                    liveTimezone = receiverMediaMetadata.getString(LIVE_TIME_ZONE_CASTING);
                                    currentLiveImageUrl = receiverMediaMetadata
                                            .getImages().get(0).getUrl().toString();
                                    currentLiveShowTitle = receiverMediaMetadata
                                            .getString(MediaMetadata.KEY_SUBTITLE);
                                }
                                return player.prepare();
                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(player -> {
                                if (player != null) {
                                    player.start();
                                }
                                ABCFamilyLog.i(TAG, "onAccept resumeChromecastLIVE()");
                            }, error -> {
                                ABCFamilyLog.e(TAG, "resumeChromecastLIVE() OnError: " + error.toString());
                            });
                }

            } else {
                ABCFamilyLog.d(TAG, "No Metadata founded to resume a Cast Session.");
            }
        });
    }

    public void saveLastCurrentItemId() {
        // The guards check the media info and its metadata; the item id itself comes from the
        // current MediaStatus.
        if (getCurrentCastSession() != null
                && getCurrentCastSession().getRemoteMediaClient() != null
                && getCurrentCastSession().getRemoteMediaClient().getMediaInfo() != null
                && getCurrentCastSession().getRemoteMediaClient().getMediaInfo()
                .getMetadata() != null) {
            lastCurrentItemId = getCurrentCastSession().getRemoteMediaClient()
                    .getMediaStatus().getCurrentItemId();
        }
    }

    /**
     * Reads from the media client rather than from receiverMediaMetadata, so the values reflect
     * what the receiver holds at call time.
     */
    public void saveCurrentContentMetadata() {
        if (getCurrentCastSession() != null
                && getCurrentCastSession().getRemoteMediaClient() != null
                && getCurrentCastSession().getRemoteMediaClient().getMediaInfo() != null
                && getCurrentCastSession().getRemoteMediaClient().getMediaInfo()
                .getMetadata() != null) {
            lastCurrentItemId = getCurrentCastSession().getRemoteMediaClient()
                    .getMediaStatus().getCurrentItemId();
            lastVideoIdCasting = getCurrentCastSession().getRemoteMediaClient()
                    .getMediaInfo().getMetadata().getString(VIDEO_ID_CASTING);
            lastVideoTypeCasting = getCurrentCastSession().getRemoteMediaClient()
                    .getMediaInfo().getMetadata().getString(VIDEO_TYPE_CASTING);
            lastTimezoneCasting = getCurrentCastSession().getRemoteMediaClient()
                    .getMediaInfo().getMetadata().getString(LIVE_TIME_ZONE_CASTING);
        }
    }

    /**
     * Checks whether the content being cast on chromecast differs from the content
     * the app wants to play now.
     *
     * @param ffVideoToCast - FFStormIdeaVideo - content to cast
     * @param newLiveTimeZone - String - live timezone to use
     * @return boolean - true if a new video request is needed.
     */
    public boolean shouldDoNewVideoRequestBeingConnected(FFStormIdeaVideo ffVideoToCast, String newLiveTimeZone) {
        //This is checking if we should be playing the same content on the Cast Receiver and
        // the one we have now in the SenderApp.
        if (!isLive) {
            // VOD: the receiver's videoId is compared with the partner API id ignoring case, e.g.
            // "AB12" against "ab12" gives false, so no new request; any failed guard falls through
            // to true.
            if (ffVideoToCast != null
                    && getCurrentMediaInfo() != null
                    && getCurrentMediaInfo().getMetadata() != null
                    && getCurrentMediaInfo().getMetadata().containsKey(VIDEO_ID_CASTING)) {
                //Checks if is playing the same video.
                return checkIfIsANewContentToCast(getCurrentMediaInfo().getMetadata()
                        .getString(VIDEO_ID_CASTING), ffVideoToCast.getPartnerApiId());
            }
        } else if (liveTimezone != null
                && !liveTimezone.isEmpty()
                && getCurrentMediaInfo() != null
                && getCurrentMediaInfo().getMetadata() != null
                && getCurrentMediaInfo().getMetadata().containsKey(LIVE_TIME_ZONE_CASTING)
                && getCurrentMediaInfo().getMetadata()
                .getString(LIVE_TIME_ZONE_CASTING).equalsIgnoreCase(newLiveTimeZone)) {
            // Live: false only when the static liveTimezone is non-empty and the receiver's
            // timezone matches newLiveTimeZone ignoring case; "East" against "east" keeps the
            // current stream, "West" forces a new request.
            return false;
        }
        // Default whenever no check above could show the same content is already playing.
        return true;
    }

    /**
     * Returns true when either video is missing or both have different partner api ids.
     */
    private boolean checkIfIsANewContentToCast(FFStormIdeaVideo videoToCast, FFStormIdeaVideo videoFromParsing) {
        if (videoToCast == null
                || videoFromParsing == null
                || !videoToCast.getPartnerApiId()
                .equalsIgnoreCase(videoFromParsing.getPartnerApiId())) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when either id is missing or empty, or both ids differ.
     */
    private boolean checkIfIsANewContentToCast(String videoIdToCast, String videoIdFromParsing) {
        // Example: "abc" against "ABC" gives false; "" against "abc" gives true because an empty
        // id never counts as a match.
        if (videoIdToCast == null
                || videoIdToCast.isEmpty()
                || videoIdFromParsing == null
                || videoIdFromParsing.isEmpty()
                || !videoIdToCast.equalsIgnoreCase(videoIdFromParsing)) {
            return true;
        }
        return false;
    }

    public RemoteMediaClient getRemoteMediaClient() {

        // The session is cached and replaced whenever the session manager reports a different
        // one, so this accessor follows getCurrentCastSession after a session changes.
        if (_castSession == null || _castSession != _sessionManager.getCurrentCastSession()) {
            // The identity comparison catches a new session object even when the old cached one is
            // still non-null.
            _castSession = _sessionManager.getCurrentCastSession();
        }

        // Null when there is no session; a session can also return a null client.
        return _castSession != null ? _castSession.getRemoteMediaClient() : null;
    }

    //endregion

    //region - Getters and Setters
    public void setOnCastChangedListener(OnCastChangedListener listener) {
        _onCastChangedCallback = listener;
    }

    /**
     * Reflects the last cast-state event, or the state read in the constructor before any event
     * arrives.
     */
    public int getCurrentCastState() {
        return _currentCastState;
    }

    public SessionManager getSessionManager() {
        // Filled lazily from _castContext, which must be non-null here.
        if (_sessionManager == null) {
            _sessionManager = _castContext.getSessionManager();
        }
        return _sessionManager;
    }

    public CastContext getCastContext() {
        return _castContext;
    }

    public CastSession getCurrentCastSession() {
        // Reads the session manager on each call, unlike the cached _castSession used by
        // getRemoteMediaClient.
        return _castContext.getSessionManager().getCurrentCastSession();
    }

    public MediaInfo getCurrentMediaInfo(){
        // Null when the session, client or media info is missing, so callers need only one null
        // check.
        return (getCurrentCastSession() != null && getCurrentCastSession().getRemoteMediaClient() != null
                && getCurrentCastSession().getRemoteMediaClient().getMediaInfo() != null) ?
                getCurrentCastSession().getRemoteMediaClient().getMediaInfo() : null;
    }

    public void setCastManagerCallback(CastManagerInterface auxCastManagerCallback) {
        // Replaces any earlier callback; only one receives events at a time.
        _castManagerCallback = auxCastManagerCallback;
    }
    //endregion

    //region - Protocols
    public interface CastManagerInterface {

        /**
         * Session callbacks come from the main-thread subscriptions in
         * subscribeChromecastManagerObservers; ad callbacks come from onMessageReceived.
         */
        void onCastBeginStream();

        void onCastFailed();

        void authorizeVideo(String tvpApiVideoId, EntitlementParams entitlementParams);

        void startProgressUpdate();

        /**
         * onMessageReceived passes an FFCastAd here, so FFCastAd must be usable as an FFCastSlot.
         */
        void onCastSlotStarted(FFCastSlot castSlot);

        void onCastSlotEnded(FFCastSlot castSlot);

        void onCastAdStarted(FFCastAd castAd);

        void onCastAdEnded(FFCastAd castAd);

        void onSessionStarting(Session session);

        void onSessionStarted(Session session, String str);

        void onSessionStartFailed(Session session, int error);

        void onSessionResuming(Session session, String str);

        void onSessionResumed(Session session, boolean wasSuspended);

        void onSessionResumeFailed(Session session, int error);

        void onSessionSuspended(Session session, int reason);

        void onSessionEnding(Session session);

        void onSessionEnded(Session session, int error);
    }

    public interface OnCastChangedListener {
        /**
         * Receives the raw CastState value from each cast-state event.
         */
        void onCastChanged(int newState);
    }
    //endregion
}
