/*
 * Turns Cast SDK callbacks into RxJava streams that the rest of the app can subscribe to. The
 * callbacks covered are cast state, receiver events, remote media client status, playback
 * progress, ad parsing and session lifecycle. Each callback logs under TAG and pushes a value into
 * its own subject, and each subject is exposed through a shared Observable. When a session starts
 * or resumes, a fresh Cast.Listener is installed on that session, so receiver events only flow
 * after one of those callbacks. Two callbacks also read or update the app's cast manager. A few
 * public subjects are never emitted to here, so their values can only come from callers.
 */
package com.go.freeform.cast;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;

import com.go.freeform.cast.util.FFCastUtil;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;
import com.go.freeform.ui.player.FFPlayerControls;
import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;

/*
    FFCastManagerObservers:

    This class should remain a singleton.

    This class is designed to house the Observers that the manager exposes.

    These can be monitored by third parties to watch the status of actions from the Chromecast's manager.

 */
public class FFCastManagerObservers extends RemoteMediaClient.Callback implements
        CastStateListener,
        RemoteMediaClient.ParseAdsInfoCallback,
        RemoteMediaClient.ProgressListener,
        SessionManagerListener<CastSession>,
        Cast.MessageReceivedCallback {

    /**
     * Created lazily by getInstance, after which every caller gets this one object, so all
     * subjects below are shared app-wide.
     */
    private static FFCastManagerObservers ffCastManagerObservers = null;
    public static FFCastManagerObservers getInstance()
    {
        if (ffCastManagerObservers == null)
        {
            ffCastManagerObservers = new FFCastManagerObservers();
        }
        return ffCastManagerObservers;
    }

    /**
     * Prefix for every log line written by this class.
     */
    private String TAG = "[CastObservers]";

    /**
     * Emits the last entry of the "watchedAdIndexes" array in the status custom data. For [0, 2,
     * 3], length 3 gives index 2, so 3 is emitted. Both parse callbacks call this, so each call
     * re-emits the latest index and subscribers can see the same value repeatedly.
     */
    private void onAdStateUpdated(MediaStatus mediaStatus)
    {
        // With no custom data there is nothing to read, so nothing is emitted.
        if(mediaStatus.getCustomData() != null)
        {
            try
            {
                // Throws JSONException if the key is absent or not an array, which the catch below
                // absorbs.
                JSONArray watchedAdIndexes = mediaStatus.getCustomData().getJSONArray("watchedAdIndexes");

                // An empty array gives -1 here, which the check below treats as no watched ad.
                int watchedIndex = watchedAdIndexes.length() -1;

                if(watchedIndex>=0)
                {
                    // A non-integer entry throws here and also ends in the catch.
                    int adIndexWatched = watchedAdIndexes.getInt(watchedIndex);
                    onAdIndexWatchedSubject.onNext(adIndexWatched);
                }
            }
            catch (JSONException e)
            {
                // Failures are only printed; no error reaches subscribers, and the subject keeps
                // its previous value.
                e.printStackTrace();
            }
        }
    }

    // - ............ - OnReceiverAdsProgress

    public BehaviorSubject<Integer> onReceiverAdsProgressSubject = BehaviorSubject.create();
    /**
     * share() subscribes to the BehaviorSubject when the first observer arrives. Only that first
     * connection gets the replayed latest value; observers joining while it is live see only later
     * emissions.
     */
    public Observable<Integer> onReceiverAdsProgressObserver = onReceiverAdsProgressSubject.share();

    // - ............ - OnScheduleNowAndNextUpdated

    public BehaviorSubject<Pair<FFStormIdeaLive,FFStormIdeaLive>> onScheduleNowAndNextUpdatedSubject = BehaviorSubject.create();
    /**
     * Carries a pair of schedule items. The subject is public and this class never emits to it.
     */
    public Observable<Pair<FFStormIdeaLive,FFStormIdeaLive>> onScheduleNowAndNextUpdatedObserver = onScheduleNowAndNextUpdatedSubject.share();

    // - ............ - onCloseExpandedControls

    public PublishSubject<Unit> onCloseExpandedControlsSubject = PublishSubject.create();
    /**
     * A PublishSubject, unlike its neighbours, so nothing is replayed and subscribers see only
     * signals sent after they subscribe.
     */
    public Observable<Unit> onCloseExpandedControlsObserver = onCloseExpandedControlsSubject.share();

    // - ............ - OnChromecastMediaPlayerChanged

    public BehaviorSubject<FFPlayerControls> onChromecastMediaPlayerChangedSubject = BehaviorSubject.create();
    /**
     * Public and never emitted to within this class.
     */
    public Observable<FFPlayerControls> onChromecastMediaPlayerChangedObserver = onChromecastMediaPlayerChangedSubject.share();

    // - ............ - onCastStateChangedSubject

    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        // Logs the device together with the namespace and the message.
        ABCFamilyLog.i(TAG, castDevice+ " : " +namespace+" : "+message);
    }

    /**
     * Private subject behind a public Observable, so only onCastStateChanged can emit cast states.
     */
    private BehaviorSubject<Integer> onCastStateChangedSubject = BehaviorSubject.create();
    public Observable<Integer> onCastStateChangedObserver = onCastStateChangedSubject.share();
    @Override
    public void onCastStateChanged(int newState) {
        // The readable state name is only for the log; subscribers receive the raw int.
        ABCFamilyLog.i(TAG, FFCastUtil.getCastStateAsString(newState));
        onCastStateChangedSubject.onNext(newState);
    }

    // - ............ - Cast.Listener

    private Cast.Listener _castListener;

    // initialize the cast listener
    public void initializeCastListener(CastSession castSession)
    {
        ABCFamilyLog.i(TAG, "initializeCastListener()");
        // Skipped on the first call, when no listener exists yet.
        if (_castListener != null)
        {
            castSession.removeCastListener(_castListener);
        }
        // Listener for the Chromecast Receiver
        _castListener = new Cast.Listener()
        {

            @Override
            public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
                // Subscribers get the whole metadata object; only its name is logged.
                ABCFamilyLog.i(TAG, "onApplicationMetadataChanged() : "+applicationMetadata.getName());
                onApplicationMetadataChangedSubject.onNext(applicationMetadata);
            }

            @Override
            public void onActiveInputStateChanged(int activeInputState) {
                // The int is passed through unchanged; nothing here interprets it.
                ABCFamilyLog.i(TAG, "onActiveInputStateChanged() : "+activeInputState);
                onActiveInputStateChangedSubject.onNext(activeInputState);
            }

            @Override
            public void onStandbyStateChanged(int standbyState) {
                ABCFamilyLog.i(TAG, "onStandbyStateChanged() : "+standbyState);
                onStandbyStateChangedSubject.onNext(standbyState);
            }

            @Override
            public void onVolumeChanged() {
                ABCFamilyLog.i(TAG, "onVolumeChanged()");
                // Each receiver event here is logged and forwarded to its subject.
                onVolumeChangedSubject.onNext(Unit.INSTANCE);
            }

            @Override
            public void onApplicationDisconnected(int statusCode) {
                // The status code is forwarded as is, and the listener stays attached after this
                // event.
                ABCFamilyLog.i(TAG, "onApplicationDisconnected(): "+statusCode);
                onApplicationDisconnectedSubject.onNext(statusCode);
            }

            @Override
            public void onApplicationStatusChanged() {
                ABCFamilyLog.i(TAG, "onApplicationStatusChanged");
                // Unit is used because the callback has no payload; subscribers get only the fact
                // that it fired.
                onApplicationStatusChangedSubject.onNext(Unit.INSTANCE);
            }
        };

        // Registers on the given session only. Each call removes the previous listener from the
        // session, builds a new listener and overwrites _castListener.
        castSession.addCastListener(_castListener);
    }

    // onApplicationMetadataChangedObservers
    private BehaviorSubject<ApplicationMetadata> onApplicationMetadataChangedSubject = BehaviorSubject.create();
    /**
     * Field initializers run at construction, so these subjects exist before any listener callback
     * can fire, even though they are declared below the listener.
     */
    public Observable<ApplicationMetadata> onApplicationMetadataChangedObserver = onApplicationMetadataChangedSubject.share();

    // onActiveInputStateChangedObservers
    private BehaviorSubject<Integer> onActiveInputStateChangedSubject = BehaviorSubject.create();
    public Observable<Integer> onActiveInputStateChangedObserver = onActiveInputStateChangedSubject.share();

    // onStandbyStateChangedObservers
    private BehaviorSubject<Integer> onStandbyStateChangedSubject = BehaviorSubject.create();
    public Observable<Integer> onStandbyStateChangedObserver = onStandbyStateChangedSubject.share();

    // onVolumeChangedObservers
    private BehaviorSubject<Unit> onVolumeChangedSubject = BehaviorSubject.create();
    public Observable<Unit> onVolumeChangedObserver = onVolumeChangedSubject.share();

    // onApplicationDisconnectedObservers
    private BehaviorSubject<Integer> onApplicationDisconnectedSubject = BehaviorSubject.create();
    /**
     * Holds the last disconnect status code, which a first subscriber receives at once through the
     * share connection.
     */
    public Observable<Integer> onApplicationDisconnectedObserver = onApplicationDisconnectedSubject.share();

    // onApplicationStatusChangedObservers
    private BehaviorSubject<Unit> onApplicationStatusChangedSubject = BehaviorSubject.create();
    public Observable<Unit> onApplicationStatusChangedObserver = onApplicationStatusChangedSubject.share();

    // - ............ - RemoteMediaClient.ParseAdsInfoCallback

    public BehaviorSubject<Integer> onAdIndexWatchedSubject = BehaviorSubject.create();
    /**
     * Public subject, fed only by onAdStateUpdated within this class.
     */
    public Observable<Integer> onAdIndexWatchedObserver = onAdIndexWatchedSubject.share();

    /**
     * Emitting the watched index is a side effect; the returned answer is taken straight from the
     * status itself.
     */
    @Override
    public boolean parseIsPlayingAdFromMediaStatus(MediaStatus mediaStatus) {
        ABCFamilyLog.i(TAG," parseIsPlayingAdFromMediaStatus()");
        onAdStateUpdated(mediaStatus);
        return mediaStatus.isPlayingAd();
    }

    @Override
    public List<AdBreakInfo> parseAdBreaksFromMediaStatus(MediaStatus mediaStatus) {
        ABCFamilyLog.i(TAG," parseAdBreaksFromMediaStatus()");

        onAdStateUpdated(mediaStatus);

        // Null is returned instead of a list; this method's work here is the watched-index
        // emission above.
        return null;
    }

    // - ............ - RemoteMediaClient.Callback

    public BehaviorSubject<RemoteMediaClient.MediaChannelResult> onSeekStatusChangedSubject = BehaviorSubject.create();
    /**
     * Public and never emitted to within this class.
     */
    public Observable<RemoteMediaClient.MediaChannelResult> onSeekStatusChangedObserver = onSeekStatusChangedSubject.share();

    // - ............ - Observers

    private BehaviorSubject<Unit> onAdBreakStatusUpdatedSubject = BehaviorSubject.create();
    private BehaviorSubject<Unit> onStatusUpdatedSubject = BehaviorSubject.create();
    private BehaviorSubject<Unit> onQueueStatusUpdatedSubject = BehaviorSubject.create();
    private BehaviorSubject<Unit> onPreloadStatusUpdatedSubject = BehaviorSubject.create();
    private BehaviorSubject<Unit> onSendingRemoteMediaRequestSubject = BehaviorSubject.create();
    private BehaviorSubject<Unit> onMetadataUpdatedSubject = BehaviorSubject.create();
    public Observable<Unit> onAdBreakStatusUpdatedObserver = onAdBreakStatusUpdatedSubject.share();
    public Observable<Unit> onStatusUpdatedObserver = onStatusUpdatedSubject.share();
    public Observable<Unit> onQueueStatusUpdatedObserver = onQueueStatusUpdatedSubject.share();
    public Observable<Unit> onPreloadStatusUpdatedObserver = onPreloadStatusUpdatedSubject.share();
    public Observable<Unit> onSendingRemoteMediaRequestObserver = onSendingRemoteMediaRequestSubject.share();
    public Observable<Unit> onMetadataUpdatedObserver = onMetadataUpdatedSubject.share();

    /**
     * Calls super, then emits, then logs, so subscribers run before the log line.
     */
    @Override
    public void onStatusUpdated() {
        super.onStatusUpdated();
        onStatusUpdatedSubject.onNext(Unit.INSTANCE);

        // Looked up on each update; it can be null.
        FFCastManager ffCastManager = ABCFamily.get().getCastManager();
        if(ffCastManager!=null)
        {
            // Each link of the chain can be null, so all three are checked before the status is
            // read.
            if(ffCastManager.getCurrentCastSession()!=null && ffCastManager.getCurrentCastSession().getRemoteMediaClient()!=null && ffCastManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus()!=null )
            {
                MediaStatus currentMediaStatus = ffCastManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus();
                // If the manager exists but any link is null, neither log line is written.
                ABCFamilyLog.i(TAG, "onStatusUpdated() PlayerState: "+ FFCastUtil.getPlayerStateAsString(currentMediaStatus.getPlayerState()));
            }
        }
        else
        {
            // This plain log line is written only when there is no cast manager.
            ABCFamilyLog.i(TAG, "onStatusUpdated()");
        }
    }

    @Override
    public void onMetadataUpdated() {
        super.onMetadataUpdated();
        ABCFamilyLog.i(TAG, "onMetadataUpdated()");
        onMetadataUpdatedSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public void onQueueStatusUpdated() {
        super.onQueueStatusUpdated();
        ABCFamilyLog.i(TAG, "onQueueStatusUpdated()");

        // Same lookup as in onStatusUpdated; when it is null the saves are skipped but the signal
        // below is still sent.
        FFCastManager castManager = ABCFamily.get().getCastManager();

        if(castManager!=null)
        {
            ABCFamilyLog.i(TAG, "onQueueStatusUpdated() saving currentItemId and currentMetadata");
            // Both saves run before the emission below, so subscribers react after them.
            castManager.saveLastCurrentItemId();
            castManager.saveCurrentContentMetadata();
        }

        onQueueStatusUpdatedSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public void onPreloadStatusUpdated() {
        super.onPreloadStatusUpdated();
        ABCFamilyLog.i(TAG, "onPreloadStatusUpdated()");
        onPreloadStatusUpdatedSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public void onSendingRemoteMediaRequest() {
        super.onSendingRemoteMediaRequest();
        ABCFamilyLog.i(TAG, "onSendingRemoteMediaRequest()");
        onSendingRemoteMediaRequestSubject.onNext(Unit.INSTANCE);
    }

    @Override
    public void onAdBreakStatusUpdated() {
        super.onAdBreakStatusUpdated();
        ABCFamilyLog.i(TAG, "onAdBreakStatusUpdated()");
        onAdBreakStatusUpdatedSubject.onNext(Unit.INSTANCE);
    }

    // - ............ - RemoteMediaClient.ProgressListener

    private BehaviorSubject<Pair<Long, Long>> onProgressUpdatedSubject = BehaviorSubject.create();
    /**
     * The pair's first value is the progress and its second is the duration, both in milliseconds.
     */
    public Observable<Pair<Long, Long>> onProgressUpdatedObserver = onProgressUpdatedSubject.share();

    @Override
    public void onProgressUpdated(long progressMs, long durationMs) {
        // Logged at debug level, unlike the info-level logs used everywhere else in this class.
        ABCFamilyLog.d(TAG, "onProgressUpdated() "+progressMs+" of "+durationMs);
        onProgressUpdatedSubject.onNext(new Pair<>(progressMs,durationMs));
    }

    // - ............ - SessionManagerListener<CastSession>

    private BehaviorSubject<Pair<CastSession,Integer>> sessionSuspendedSubject = BehaviorSubject.create();
    private BehaviorSubject<CastSession> sessionEndingSubject = BehaviorSubject.create();
    private BehaviorSubject<Pair<CastSession,Integer>> sessionResumeFailedSubject = BehaviorSubject.create();
    private BehaviorSubject<Pair<CastSession,String>> sessionStartedSubject = BehaviorSubject.create();
    private BehaviorSubject<Pair<CastSession,Integer>> sessionEndedSubject = BehaviorSubject.create();
    private BehaviorSubject<CastSession> sessionStartingSubject = BehaviorSubject.create();
    private BehaviorSubject<Pair<CastSession,Boolean>> sessionResumedSubject = BehaviorSubject.create();
    private BehaviorSubject<Pair<CastSession,String>> sessionResumingSubject = BehaviorSubject.create();
    private BehaviorSubject<Pair<CastSession,Integer>> sessionStartFailedSubject = BehaviorSubject.create();

    /**
     * Each session observer is a shared view of the private subject of the same kind listed above.
     */
    public Observable<Pair<CastSession,Integer>> onSessionSuspendedObserver = sessionSuspendedSubject.share();
    public Observable<CastSession> onSessionEndingObserver = sessionEndingSubject.share();
    public Observable<Pair<CastSession,Integer>> onSessionResumeFailedObserver = sessionResumeFailedSubject.share();
    public Observable<Pair<CastSession,String>> onSessionStartedObserver = sessionStartedSubject.share();
    public Observable<Pair<CastSession,Integer>> onSessionEndedObserver = sessionEndedSubject.share();
    public Observable<CastSession> onSessionStartingObserver = sessionStartingSubject.share();
    public Observable<Pair<CastSession,Boolean>> onSessionResumedObserver = sessionResumedSubject.share();
    public Observable<Pair<CastSession,String>> onSessionResumingObserver = sessionResumingSubject.share();
    public Observable<Pair<CastSession,Integer>> onSessionStartFailedObserver = sessionStartFailedSubject.share();

    @Override
    public void onSessionStarting(CastSession session) {
        ABCFamilyLog.i(TAG, "onSessionStarting()");
        sessionStartingSubject.onNext(session);
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        ABCFamilyLog.i(TAG, "onSessionStarted()");

        // The listener is installed before the emission, so subscribers to
        // onSessionStartedObserver can count on receiver events already being wired.
        initializeCastListener(session);

        sessionStartedSubject.onNext(new Pair<>(session,sessionId));
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
        ABCFamilyLog.i(TAG, "onSessionStartFailed()");
        sessionStartFailedSubject.onNext(new Pair<>(session,error));
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
        ABCFamilyLog.i(TAG, "onSessionResuming()");
        sessionResumingSubject.onNext(new Pair<>(session,sessionId));
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        ABCFamilyLog.i(TAG, "onSessionResumed()");
        // Resuming also replaces the listener, since the resumed session may lack one.
        initializeCastListener(session);

        sessionResumedSubject.onNext(new Pair<>(session,wasSuspended));
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
        ABCFamilyLog.i(TAG, "onSessionResumeFailed()");
        sessionResumeFailedSubject.onNext(new Pair<>(session, error));
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
        ABCFamilyLog.i(TAG, "onSessionSuspended()");
        // Suspension leaves the Cast listener in place; only start and resume change it.
        sessionSuspendedSubject.onNext(new Pair<>(session,reason));
    }

    @Override
    public void onSessionEnding(CastSession session) {
        ABCFamilyLog.i(TAG, "onSessionEnding()");
        sessionEndingSubject.onNext(session);
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        ABCFamilyLog.i(TAG, "onSessionEnded()");
        // The ended session's listener is not removed here; _castListener keeps referring to it
        // until the next start or resume.
        sessionEndedSubject.onNext(new Pair<>(session,error));
    }
}
