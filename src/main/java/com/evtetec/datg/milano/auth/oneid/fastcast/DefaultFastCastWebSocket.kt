/*
 * Connects to the FastCast socket through OkHttp, with this object as the listener, and forwards
 * its callbacks to the subjects inherited from FastCastWebSocket. send and close act on the
 * current socket and do nothing while it is null. Exceptions are published on errorSubject with a
 * null response instead of being thrown.
 */
package com.evtetec.datg.milano.auth.oneid.fastcast

import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket

@Instrumented
class DefaultFastCastWebSocket : FastCastWebSocket() {
    private var socket: WebSocket? = null

    override fun connect(url: String) {
        try {
            val request = Request.Builder().url(url).build()
            val client = OkHttpClient.Builder().build()

            socket = client.newWebSocket(request, this)
            // Shutting down the executor lets work already submitted finish but accepts no new
            // tasks on this client.
            client.dispatcher.executorService.shutdown()
        } catch (error: Exception) {
            errorSubject.onNext(error to null)
        }
    }

    override fun close(code: Int, reason: String?) {
        try {
            val closing = socket?.close(code, reason)
            // close() asks for a graceful close; cancel() drops the connection only when that request is refused.
            if (closing == false) socket?.cancel()
        } catch (error: Exception) {
            errorSubject.onNext(error to null)
        }
    }

    override fun send(data: String) {
        try {
            socket?.send(data)
        } catch (error: Exception) {
            errorSubject.onNext(error to null)
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        openSubject.onNext(response)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        messageReceivedSubject.onNext(text)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Clearing the socket makes later send and close calls do nothing until connect is called
        // again.
        socket = null
        errorSubject.onNext(t to response)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        socket = null
        closedSubject.onNext(code to reason)
    }
}
