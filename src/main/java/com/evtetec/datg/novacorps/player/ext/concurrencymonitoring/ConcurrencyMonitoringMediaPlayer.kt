/*
 * Decorates a player with a monitoring session: either create() opens one over HTTP, or a session
 * is passed in through withSession(). Construction starts a heartbeat timer on the io scheduler. A
 * failed heartbeat stops the player and is pushed into the errors subject that errorObservable()
 * merges in. refusal() maps status codes to exceptions, both for the opening POST and for every
 * heartbeat.
 */
package com.evtetec.datg.novacorps.player.ext.concurrencymonitoring

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.auth.models.Metadata
import com.evtetec.datg.novacorps.player.DecoratorMediaPlayer
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.creation.PlayerCreationSupport
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Wraps a player with a concurrency-monitoring session: create() opens the session for the signed-in
 * subject (the stream is refused with [ConcurrencyMonitorException.Limit] when the household watches
 * on too many devices), a heartbeat keeps it open while the player lives, and release() closes it.
 * A heartbeat the service refuses stops the player and is reported on errorObservable().
 * useMockService skips the network: every session is allowed.
 */
class ConcurrencyMonitoringMediaPlayer private constructor(
    player: MediaPlayer,
    private val session: Session
) : DecoratorMediaPlayer(player) {

    private val disposables = CompositeDisposable()
    /**
     * Hot subject: a subscriber to errorObservable() sees only heartbeat failures raised after it
     * subscribed.
     */
    private val errors = PublishSubject.create<Throwable>()

    init {
        // The initial delay equals the period, so with 60 s the first heartbeat runs 60 s after
        // construction. concatMapCompletable starts a heartbeat only after the previous one has
        // finished, so slow calls never overlap.
        disposables.add(Observable.interval(session.heartbeatSeconds, session.heartbeatSeconds, TimeUnit.SECONDS, Schedulers.io())
            .concatMapCompletable { session.heartbeat() }
            .subscribe({}, {
                // The error ends the interval, so after one refused heartbeat no further
                // heartbeats are sent.
                Groot.error(TAG, "Concurrency monitoring heartbeat refused", it)
                stop()
                errors.onNext(it)
            }))
    }

    override fun errorObservable(): Observable<Throwable> = super.errorObservable().mergeWith(errors)

    override fun release() {
        // Cancels the timer first, so a pending tick cannot hit a session that is being closed.
        disposables.clear()
        // Runs on io without waiting. A failed close is swallowed by onErrorComplete and never
        // delays or fails release.
        session.close().subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
        super.release()
    }

    /**
     * One open monitoring session.
     */
    internal interface Session {
        val heartbeatSeconds: Long
        fun heartbeat(): Completable
        fun close(): Completable
    }

    /**
     * A session of the streams service: POST opens it at /sessions/{application}/{subject} and
     * answers its Location; POST to the location is a heartbeat; DELETE closes it. 409 and 410 mean
     * the household's limit was reached.
     */
    private class ServiceSession(
        private val client: OkHttpClient,
        private val location: String,
        override val heartbeatSeconds: Long
    ) : Session {
        /**
         * Blocking call that runs on the interval's io thread; the POST carries an empty form
         * body.
         */
        override fun heartbeat(): Completable = Completable.fromAction {
            client.newCall(Request.Builder().url(location).post(FormBody.Builder().build()).build()).execute().use {
                // use closes the response. A 409 or 410 becomes Limit and any other non-2xx code
                // becomes SkipConcurrencyMonitoring; either one stops the player.
                if (!it.isSuccessful) throw refusal(it.code, it.body?.string())
            }
        }

        override fun close(): Completable = Completable.fromAction {
            // The status of the DELETE is ignored; only the response is closed.
            client.newCall(Request.Builder().url(location).delete().build()).execute().close()
        }
    }

    private object MockSession : Session {
        override val heartbeatSeconds = DEFAULT_HEARTBEAT_SECONDS
        override fun heartbeat(): Completable = Completable.complete()
        override fun close(): Completable = Completable.complete()
    }

    companion object {
        private const val TAG = "ConcurrencyMonitoringMediaPlayer"
        private const val SERVICE_URL = "https://streams.adobeprimetime.com/v2"
        private const val DEFAULT_HEARTBEAT_SECONDS = 60L

        /** The streams service the config's videoPlayer.concurrencyMonitoringUrl names, else the default one. */
        private val serviceUrl: String
            get() = Guardians.videoPlayer?.concurrencyMonitoringUrl?.takeIf { it.isNotBlank() }?.trimEnd('/') ?: SERVICE_URL

        /**
         * For 409 or 410, the service's body becomes the user message, or the default text when
         * the body is null or blank. For example, 503 gives SkipConcurrencyMonitoring with the
         * message "Concurrency monitoring answered 503".
         */
        private fun refusal(code: Int, body: String?): ConcurrencyMonitorException = when (code) {
            409, 410 -> ConcurrencyMonitorException.Limit(body?.takeIf { it.isNotBlank() }
                ?: "You are watching on too many devices.")
            else -> ConcurrencyMonitorException.SkipConcurrencyMonitoring(
                "Concurrency monitoring answered $code", errorCode = ErrorCode.ADOBE_ERROR)
        }

        @JvmStatic
        fun create(
            player: MediaPlayer,
            adobeConcurrencyId: String,
            applicationPlatform: ApplicationPlatform,
            metadata: Metadata,
            brandId: Brand,
            useMockService: Boolean
        ): Single<MediaPlayer> {
            // The mock path neither reads metadata nor touches the network.
            if (useMockService) return Single.just(ConcurrencyMonitoringMediaPlayer(player, MockSession))
            // subscribeOn(io) keeps the blocking execute() off the subscriber's thread; a thrown
            // exception becomes the Single's error.
            return Single.fromCallable<MediaPlayer> {
                // upstreamUserId wins over userId. With neither, monitoring is skipped before any
                // request is made.
                val subject = metadata.upstreamUserId ?: metadata.userId
                    ?: throw ConcurrencyMonitorException.SkipConcurrencyMonitoring(
                        "No subject in the metadata, skipping Concurrency Monitoring.", errorCode = ErrorCode.ADOBE_ERROR)
                val client = PlayerCreationSupport.client
                // A null mvpd is sent as an empty value rather than left out.
                val form = FormBody.Builder()
                    .add("mvpd", metadata.mvpd ?: "")
                    .add("hba_status", metadata.hbaStatus.toString())
                    .add("applicationPlatform", applicationPlatform.value)
                    .add("channel", brandId.id)
                    .add("assetId", player.videoInfo.videoId)
                    .build()
                // serviceUrl has its trailing slashes trimmed, so a configured URL ending in '/'
                // does not produce '//sessions'.
                val request = Request.Builder().url("$serviceUrl/sessions/$adobeConcurrencyId/$subject").post(form).build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw refusal(response.code, response.body?.string())
                    // The Location header names the session; without it there is nothing to
                    // heartbeat, so monitoring is skipped.
                    val location = response.header("Location")
                        ?: throw ConcurrencyMonitorException.SkipConcurrencyMonitoring(
                            "No session location, skipping Concurrency Monitoring.", errorCode = ErrorCode.ADOBE_ERROR)
                    // A relative location such as "/sessions/x" is appended to serviceUrl; one
                    // starting with "http" is used as is.
                    val absolute = if (location.startsWith("http")) location else serviceUrl + location
                    ConcurrencyMonitoringMediaPlayer(player, ServiceSession(client, absolute, DEFAULT_HEARTBEAT_SECONDS))
                }
            }.subscribeOn(Schedulers.io())
        }

        /**
         * Wraps player with a session already opened (used by other monitoring services).
         */
        internal fun withSession(player: MediaPlayer, session: Session): MediaPlayer =
            ConcurrencyMonitoringMediaPlayer(player, session)
    }
}
