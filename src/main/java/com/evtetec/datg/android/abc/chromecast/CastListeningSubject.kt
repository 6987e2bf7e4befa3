/*
 * Turns Cast SDK callbacks into four RxJava streams: cast state, session lifecycle, remote media
 * events and playback progress. Each callback maps its input to an enum value, an int or a Pair
 * and calls onNext on the matching PublishSubject. Subscribers get only the events emitted after
 * they subscribe, because there is no replay. Session callbacks pair the CastSession with a
 * CastSessionState and drop the extra arguments (error codes, session ids, wasSuspended, reason).
 * The RemoteMediaClient callbacks fire only once this object is registered with a
 * RemoteMediaClient.
 */
package com.evtetec.datg.android.abc.chromecast

import com.evtetec.datg.android.abc.chromecast.model.CastSessionState
import com.evtetec.datg.android.abc.chromecast.model.RemoteMediaEvent
import com.evtetec.datg.groot.Groot
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.subjects.PublishSubject

class CastListeningSubject : RemoteMediaClient.Callback(), RemoteMediaClient.ProgressListener, SessionManagerListener<CastSession>, CastStateListener {

    companion object {
        private const val TAG = "CastListeningSubject"
    }

    /**
     * The subjects are vars, so assigning a new one leaves existing subscribers attached to the
     * old subject, which no longer receives events.
     */
    var remoteUpdateSubject: PublishSubject<RemoteMediaEvent> = PublishSubject.create()
    /**
     * Holds (progress, duration) in milliseconds as given by ProgressListener, e.g. 30 s into a 2
     * min stream emits Pair(30000L, 120000L).
     */
    var castProgressSubject: PublishSubject<Pair<Long, Long>> = PublishSubject.create()
    var castSessionStateSubject: PublishSubject<Pair<CastSession, CastSessionState>> = PublishSubject.create()
    /**
     * Emits raw CastState int constants; subscribers compare them against the CastState values
     * themselves.
     */
    var castStateSubject: PublishSubject<Int> = PublishSubject.create()

    private fun logAndUpdateRemoteEvent(event: RemoteMediaEvent) {
        Groot.debug(TAG, "RemoteMediaClient eventType = $event")
        remoteUpdateSubject.onNext(event)
    }

    /**
     * Every session callback goes through here, so each emission is also logged with its state.
     */
    private fun logAndUpdateSessionStateSubject(session: CastSession, state: CastSessionState) {
        Groot.debug(TAG, "Cast session state = $state")
        castSessionStateSubject.onNext(Pair(session, state))
    }

    override fun onCastStateChanged(newState: Int) {
        // CastState.toString is used only for the log text; the subject still gets the int.
        Groot.debug(TAG, "Receiving state = ${CastState.toString(newState)}")
        castStateSubject.onNext(newState)
    }

    /**
     * The error code is discarded, so subscribers cannot tell a normal end from one with an error.
     */
    override fun onSessionEnded(session: CastSession, error: Int) {
        logAndUpdateSessionStateSubject(session, CastSessionState.SESSION_ENDED)
    }

    override fun onSessionEnding(session: CastSession) {
        logAndUpdateSessionStateSubject(session, CastSessionState.SESSION_ENDING)
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        logAndUpdateSessionStateSubject(session, CastSessionState.SESSION_RESUME_FAILED)
    }

    /**
     * wasSuspended is dropped; resuming after a suspension and any other resume both emit
     * SESSION_RESUMED.
     */
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        logAndUpdateSessionStateSubject(session, CastSessionState.SESSION_RESUMED)
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        logAndUpdateSessionStateSubject(session, CastSessionState.SESSION_RESUMING)
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        logAndUpdateSessionStateSubject(session, CastSessionState.SESSION_START_FAILED)
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        logAndUpdateSessionStateSubject(session, CastSessionState.SESSION_STARTED)
    }

    override fun onSessionStarting(session: CastSession) {
        logAndUpdateSessionStateSubject(session, CastSessionState.SESSION_STARTING)
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        logAndUpdateSessionStateSubject(session, CastSessionState.SESSION_SUSPENDED)
    }

    override fun onAdBreakStatusUpdated() {
        logAndUpdateRemoteEvent(RemoteMediaEvent.AD_BREAK_STATUS_UPDATED)
    }

    override fun onMetadataUpdated() {
        logAndUpdateRemoteEvent(RemoteMediaEvent.METADATA_UPDATED)
    }

    override fun onPreloadStatusUpdated() {
        logAndUpdateRemoteEvent(RemoteMediaEvent.PRELOAD_STATUS_UPDATE)
    }

    /**
     * Unlike the other remote media callbacks, progress is emitted without a log line.
     */
    override fun onProgressUpdated(progress: Long, duration: Long) {
        castProgressSubject.onNext(Pair(progress, duration))
    }

    override fun onQueueStatusUpdated() {
        logAndUpdateRemoteEvent(RemoteMediaEvent.QUEUE_STATUS_UPDATED)
    }

    override fun onSendingRemoteMediaRequest() {
        logAndUpdateRemoteEvent(RemoteMediaEvent.SENDING_REMOTE_MEDIA_REQUEST)
    }

    override fun onStatusUpdated() {
        logAndUpdateRemoteEvent(RemoteMediaEvent.STATUS_UPDATED)
    }
}
