package com.evtetec.datg.novacorps.player.chromecast

import com.evtetec.datg.groot.Groot
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps the state of the one cast session the app may hold (registered on the shared
 * CastContext's SessionManager as a listener), builds the load requests the cast players send
 * to the receiver, and relays the ad breaks the receiver reports as watched.
 *
 * Without Play Services no CastContext exists, nothing registers this listener, and the manager
 * stays disconnected: no session, no load, no ad events.
 */
object ChromecastManager : SessionManagerListener<CastSession> {

    private const val TAG = "ChromecastManager"

    /** Channel on which the receiver reports the ad breaks it has played. */
    const val AD_NAMESPACE = "urn:x-cast:com.evtetec.datg.ads"

    /** Key of the message's array of watched ad break indexes (positions in the custom data's adBreaks). */
    const val KEY_AD_BREAKS_WATCHED = "adBreaksWatched"

    /** The connected session, or null when none is connected. */
    @get:JvmName("currentCastSession")
    @Volatile
    var castSession: CastSession? = null
        private set

    val isConnected: Boolean
        get() = castSession?.isConnected == true

    private val adIndexesWatched: BehaviorSubject<List<Int>> = BehaviorSubject.createDefault(emptyList())
    private val sessionStarted: PublishSubject<CastSession> = PublishSubject.create()

    fun getCastSession(): CastSession? = castSession

    /** Sorted indexes of the current media's ad breaks the receiver has reported as watched. */
    fun getOnAdIndexesWatchedObserver(): Observable<List<Int>> = adIndexesWatched.hide()

    /** Emits each session that starts or resumes from here on. */
    val sessionStartedObservable: Observable<CastSession>
        get() = sessionStarted.hide()

    /**
     * The media a receiver is told to play: [contentId] (the stream URL), its MIME type, whether
     * it is live, the metadata shown on the receiver and the [receiverMetadata] sent as custom
     * data. [durationMs] is left unset when unknown or live.
     */
    @JvmStatic
    @JvmOverloads
    fun buildMediaInfo(
        contentId: String,
        contentType: String,
        isLive: Boolean,
        metadata: MediaMetadata?,
        receiverMetadata: ReceiverMetadata?,
        durationMs: Long = -1L
    ): MediaInfo = MediaInfo.Builder(contentId)
        .setContentUrl(contentId)
        .setContentType(contentType)
        .setStreamType(if (isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
        .apply {
            metadata?.let { setMetadata(it) }
            receiverMetadata?.let { setCustomData(it.toJson()) }
            if (!isLive && durationMs > 0) setStreamDuration(durationMs)
        }
        .build()

    /** Live streams start at the live edge, so [startPositionMs] is only used for VOD. */
    @JvmStatic
    fun buildLoadRequest(mediaInfo: MediaInfo, startPositionMs: Long, autoplay: Boolean): MediaLoadRequestData =
        MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setAutoplay(autoplay)
            .apply {
                if (mediaInfo.streamType != MediaInfo.STREAM_TYPE_LIVE) setCurrentTime(startPositionMs.coerceAtLeast(0L))
            }
            .build()

    /**
     * Loads the request on the connected receiver and forgets the previous media's watched ads.
     * Null when no session with a media client is connected.
     */
    @JvmStatic
    fun load(request: MediaLoadRequestData): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        val client = castSession?.takeIf { it.isConnected }?.remoteMediaClient ?: return null
        adIndexesWatched.onNext(emptyList())
        return client.load(request)
    }

    /**
     * Reads one message from the receiver's ad channel and adds its watched indexes to those
     * already reported. Returns false for a message that is not such a report.
     */
    fun onReceiverAdMessage(message: String?): Boolean {
        val indexes = try {
            val array = JSONObject(message ?: return false).optJSONArray(KEY_AD_BREAKS_WATCHED) ?: return false
            (0 until array.length()).map { array.getInt(it) }
        } catch (e: JSONException) {
            Groot.error(TAG, "Unreadable ad message from receiver: $message", e)
            return false
        }
        val watched = (adIndexesWatched.value.orEmpty() + indexes).filter { it >= 0 }.distinct().sorted()
        adIndexesWatched.onNext(watched)
        return true
    }

    private fun onConnected(session: CastSession) {
        castSession = session
        try {
            session.setMessageReceivedCallbacks(AD_NAMESPACE) { _, namespace, message ->
                if (namespace == AD_NAMESPACE) onReceiverAdMessage(message)
            }
        } catch (e: Exception) {
            Groot.error(TAG, "Could not listen on $AD_NAMESPACE", e)
        }
        sessionStarted.onNext(session)
    }

    private fun onDisconnected(session: CastSession?) {
        if (session != null && castSession != null && session != castSession) return
        try {
            castSession?.removeMessageReceivedCallbacks(AD_NAMESPACE)
        } catch (e: Exception) {
            Groot.error(TAG, "Could not stop listening on $AD_NAMESPACE", e)
        }
        castSession = null
        adIndexesWatched.onNext(emptyList())
    }

    override fun onSessionStarting(session: CastSession) = Unit

    override fun onSessionStarted(session: CastSession, sessionId: String) = onConnected(session)

    override fun onSessionStartFailed(session: CastSession, error: Int) = onDisconnected(session)

    override fun onSessionEnding(session: CastSession) = Unit

    override fun onSessionEnded(session: CastSession, error: Int) = onDisconnected(session)

    override fun onSessionResuming(session: CastSession, sessionId: String) = Unit

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = onConnected(session)

    override fun onSessionResumeFailed(session: CastSession, error: Int) = onDisconnected(session)

    override fun onSessionSuspended(session: CastSession, reason: Int) = onDisconnected(session)
}
