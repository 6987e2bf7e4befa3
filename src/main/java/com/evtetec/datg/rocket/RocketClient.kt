package com.evtetec.datg.rocket

import java.io.File

/**
 * What [Rocket] needs from an HTTP client: run a request (blocking), keep cookies, headers sent
 * with every request, time-outs and a disk cache.
 */
interface RocketClient {

    val defaultHeaders: Map<String, String>

    fun setTimeouts(connectTimeout: Long, writeTimeout: Long, readTimeout: Long)

    fun createCache(dir: File, maxSize: Long)

    fun execute(request: Request): Response

    fun addCookie(name: String, value: String, domain: String, path: String? = null, expiresAt: Long? = null)

    fun addCookie(domain: String, cookie: String)

    fun removeCookie(name: String, domain: String): Boolean

    fun cancel(request: Request)
}
