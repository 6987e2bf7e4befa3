package com.evtetec.datg.rocket

import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds HTTP requests and runs them on the default [RocketClient]. Global headers go out with
 * every request; a request's own headers win over them.
 */
object Rocket {

    private var client: RocketClient = DefaultRocketClient()

    private val globalHeaders: MutableMap<String, String> = ConcurrentHashMap()

    val defaultUserAgent: String
        @JvmName("defaultUserAgent") get() = System.getProperty("http.agent") ?: "Rocket/1.0 (Android)"

    @JvmStatic
    fun getDefaultUserAgent(): String = defaultUserAgent

    @JvmStatic
    fun defaultClient(client: RocketClient) {
        this.client = client
    }

    @JvmStatic
    fun addGlobalHeader(name: String, value: String) {
        globalHeaders[name] = value
    }

    @JvmStatic
    fun removeGlobalHeader(name: String) {
        globalHeaders.remove(name)
    }

    @JvmStatic
    fun get(url: String) = Builder(url, HttpType.GET)

    @JvmStatic
    fun post(url: String) = Builder(url, HttpType.POST)

    @JvmStatic
    fun put(url: String) = Builder(url, HttpType.PUT)

    @JvmStatic
    fun delete(url: String) = Builder(url, HttpType.DELETE)

    @JvmStatic
    fun head(url: String) = Builder(url, HttpType.HEAD)

    class Builder internal constructor(private val url: String, private val type: HttpType) {

        private val headers = LinkedHashMap<String, String>()
        private var body: RequestBody? = null

        fun header(name: String, value: String) = apply { headers[name] = value }

        fun headers(headers: Map<String, String>) = apply { this.headers.putAll(headers) }

        fun body(contents: String, type: RequestBody.Type = RequestBody.Type.STRING) =
            apply { body = RequestBody(contents, type) }

        /**
         * A Single that sends the request when subscribed (on the subscriber's thread) and emits
         * the response, or fails with [RocketException] for a status outside 2xx.
         */
        fun create(): Single<Response> = Single.fromCallable {
            val allHeaders = LinkedHashMap<String, String>()
            allHeaders.putAll(client.defaultHeaders)
            allHeaders.putAll(globalHeaders)
            allHeaders.putAll(headers)
            val request = Request(url, type, allHeaders, body)
            val response = client.execute(request)
            if (!response.isSuccessful) throw RocketException(request, response)
            response
        }
    }
}
