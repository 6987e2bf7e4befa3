/*
 * Runs one OneId login over a FastCast WebSocket and reports the result once through authStatus.
 * start() subscribes to the socket's open, closed, message and error streams, stores the topic and
 * connects. When the socket opens, a connect frame is sent. The server's connect reply supplies
 * the session id, which is used to subscribe to the topic. A replay or publish frame then carries
 * the OneId. A success, a missing payload, a socket error or a close can each settle authStatus,
 * and only the first one counts.
 */
package com.evtetec.datg.milano.auth.oneid.fastcast

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.oneid.model.FastCast
import com.evtetec.datg.milano.auth.oneid.model.LicensePlate
import com.evtetec.datg.milano.auth.oneid.model.OneId
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject
import org.json.JSONObject

class FastCastWorkflow(val fastCastSocket: FastCastWebSocket = DefaultFastCastWebSocket()) {

    /**
     * Callers subscribe here. It ends with the OneId from the first replay or publish frame, or
     * with the first error or close.
     */
    val authStatus: SingleSubject<OneId> = SingleSubject.create<OneId>()
    /**
     * Set before signalling authStatus, so later success, error or close events can't signal the
     * already terminated subject a second time.
     */
    private var hasAuthStatusEmitted: Boolean = false

    /**
     * Stays null until start() runs and is reset by close(). start() only proceeds while both this
     * and sessionId are null.
     */
    private var topic: String? = null
    private var sessionId: String? = null
    private val disposables = CompositeDisposable()

    private fun close() {
        // 1000 is the WebSocket normal-closure code, and no reason text is sent.
        fastCastSocket.close(1000, null)
        topic = null
        sessionId = null
        // Disposes every socket subscription, so no further frames or events are handled until
        // init() runs again.
        disposables.clear()
    }

    private fun closedObserver() {
        disposables.add(
                fastCastSocket.closedSubject.subscribe(
                        {
                            Groot.debug(TAG, "FastCast socket closed")
                            // Does nothing if an outcome was already emitted, so a close after a
                            // successful login leaves the success in place.
                            emitAuthStatusError(InterruptedException("FastCast socket closed"))
                            close()
                        },
                        { Groot.warn(TAG, "Error on closedObserver", it) }
                )
        )
    }

    private fun emitAuthStatusError(throwable: Throwable) {
        if (!hasAuthStatusEmitted) {
            hasAuthStatusEmitted = true
            authStatus.onError(throwable)
        }
    }

    private fun errorObserver() {
        disposables.add(
                fastCastSocket.errorSubject.subscribe(
                        {
                            Groot.debug(TAG, "FastCast socket error: $it")
                            // The emitted item is a pair, and its first element is the Throwable
                            // forwarded to authStatus.
                            emitAuthStatusError(it.first)
                            close()
                        },
                        { Groot.warn(TAG, "Error on errorSubject", it) }
                )
        )
    }

    /**
     * start() calls this before connect(), so all four handlers are in place when the socket
     * reports events.
     */
    private fun init() {
        openObserver()
        closedObserver()
        messageObserver()
        errorObserver()
    }

    private fun messageObserver() {
        disposables.add(
                fastCastSocket.messageReceivedSubject.subscribe(
                        { message ->
                            Groot.debug(TAG, "Data received: $message")
                            // Malformed JSON or a frame without op throws here. RxJava routes that
                            // to the warn consumer below, and this message subscription then
                            // stops.
                            val payload = Payload(JSONObject(message))
                            when (payload.op) {
                                // The server's connect reply. Its sid is kept for the later
                                // unsubscribe and, together with the stored topic, forms the
                                // subscribe frame.
                                Payload.OP_CONNECT -> {
                                    sessionId = payload.sid
                                    val subscribe =
                                            Payload(Payload.OP_SUBSCRIBE)
                                    subscribe.sid = payload.sid
                                    subscribe.tc = topic
                                    fastCastSocket.send(subscribe.create())
                                }
                                // Subscribe acknowledgements and heartbeats need no action, and
                                // ops not listed here are ignored as well.
                                Payload.OP_SUBSCRIBE -> {
                                }
                                // Replay and publish frames are handled alike: both deliver the
                                // login result in pl.
                                Payload.OP_REPLAY -> notifyAuthSuccess(payload)
                                Payload.OP_PUBLISH -> notifyAuthSuccess(payload)
                                // An unsubscribe frame ends the session and tears down the socket
                                // and all handlers.
                                Payload.OP_UNSUBSCRIBE -> close()
                                Payload.OP_HEARTBEAT -> {
                                }
                            }
                        },
                        { Groot.warn(TAG, "Error on messageObserver", it) }
                )
        )
    }

    private fun notifyAuthSuccess(payload: Payload) {
        val oneId: OneId? = payload.pl
        // A frame without a pl value fails the login instead of emitting null.
        if (oneId == null) {
            emitAuthStatusError(Oops(
                message = "Unable to extract data from OneId login",
                component = Component.NOVA_CORPS_ONE_ID,
                element = Element.ONE_ID_WEB_SOCKET_REQUEST,
                errorCode = ErrorCode.ONE_ID_UNABLE_TO_AUTHENTICATE
            ))
        } else {
            if (!hasAuthStatusEmitted) {
                hasAuthStatusEmitted = true
                authStatus.onSuccess(oneId)
            }
            // Sent even if an outcome was already emitted. A later U frame triggers close().
            unsubscribe()
        }
    }

    private fun openObserver() {
        disposables.add(
                fastCastSocket.openSubject.subscribe(
                        {
                            Groot.debug(TAG, "FastCast socket open")
                            val connect =
                                    Payload(Payload.OP_CONNECT)
                            // This frame carries only op, because sid and tc are still null.
                            fastCastSocket.send(connect.create())
                        },
                        { Groot.warn(TAG, "Error on openObserver", it) }
                )
        )
    }

    private fun unsubscribe() {
        val unsubscribe =
                Payload(Payload.OP_UNSUBSCRIBE)
        // Reuses the sid from the connect reply and the topic set in start().
        unsubscribe.sid = sessionId
        unsubscribe.tc = topic
        fastCastSocket.send(unsubscribe.create())
    }

    internal fun fastCastSocketUrl(fastCast: FastCast, licensePlate: LicensePlate): String {
        return ("wss://" +
                fastCast.ip + ":" +
                fastCast.securePort +
                "/FastcastService/pubsub/profiles/" +
                licensePlate.fastCastProfileId +
                "?TrafficManager-Token=" +
                fastCast.token)
    }

    fun start(fastCast: FastCast, licensePlate: LicensePlate) {
        // Blocks a second start while a session is live. topic is set below and sessionId on the
        // connect reply, so either one being non-null skips everything.
        if (topic == null && sessionId == null) {
            init()

            // A missing topic throws to the caller before any connection is attempted, but the
            // handlers from init() are already registered by then.
            topic = licensePlate.fastCastTopic ?: throw
            Oops(
                message = "FastCast topic is null",
                component = Component.NOVA_CORPS_ONE_ID,
                element = Element.ONE_ID_WEB_SOCKET_REQUEST,
                errorCode = ErrorCode.ONE_ID_MISSING_CONFIGURATION_PARAMS
            )

            val fastCastSocketUrl = fastCastSocketUrl(fastCast, licensePlate)
            fastCastSocket.connect(fastCastSocketUrl)
        }
    }

    companion object {
        private const val TAG = "FastCastWorkflow"
    }
}
