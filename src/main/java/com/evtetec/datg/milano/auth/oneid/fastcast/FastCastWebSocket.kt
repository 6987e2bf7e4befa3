package com.evtetec.datg.milano.auth.oneid.fastcast

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.a_2
import okhttp3.Response
import okhttp3.WebSocketListener

/**
 * Listener events are republished here; errors pair the cause with the response (null if none
 * arrived), closes pair code with reason.
 */
abstract class FastCastWebSocket : WebSocketListener() {
    val openSubject = PublishSubject.G0<Response>()
    val messageReceivedSubject = PublishSubject.G0<String>()
    val errorSubject = a_2.G0<Pair<Throwable, Response?>>()
    val closedSubject = PublishSubject.G0<Pair<Int, String>>()

    abstract fun connect(socketUrl: String)
    abstract fun send(data: String)
    abstract fun close(code: Int, reason: String?)
}
