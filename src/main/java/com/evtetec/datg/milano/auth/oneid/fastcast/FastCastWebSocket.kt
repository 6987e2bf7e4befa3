/*
 * Defines the listener base type that turns socket events into four Rx streams for subscribers.
 * Only errorSubject is a BehaviorSubject, so a late subscriber still receives the most recent
 * error. The other subjects deliver only the events that occur after subscription.
 */
package com.evtetec.datg.milano.auth.oneid.fastcast

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import okhttp3.Response
import okhttp3.WebSocketListener

abstract class FastCastWebSocket : WebSocketListener() {
    val openSubject = PublishSubject.create<Response>()
    val messageReceivedSubject = PublishSubject.create<String>()
    val errorSubject = BehaviorSubject.create<Pair<Throwable, Response?>>()
    val closedSubject = PublishSubject.create<Pair<Int, String>>()

    abstract fun connect(socketUrl: String)
    abstract fun send(data: String)
    abstract fun close(code: Int, reason: String?)
}
