/*
 * Implements RocketClient on OkHttp. Each Rocket Request becomes an OkHttp call run synchronously
 * on the calling thread, and the result returns as a Response with lowercase header names, elapsed
 * time and the body bytes. One in-memory cookie jar is installed when the client is first built
 * and is reached by the add and remove cookie methods. Timeout and cache changes replace the
 * client with a rebuilt copy that keeps the same jar, while calls already started keep the client
 * they began with.
 */
package com.evtetec.datg.rocket

import android.os.Build
import java.io.File
import java.security.KeyStore
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.TlsVersion

class DefaultRocketClient : RocketClient {

    /**
     * Cookies live in memory only and are identified by name, domain and path, so a new cookie
     * with the same three replaces the stored one. Every method is synchronized on the jar, which
     * OkHttp threads and callers share.
     */
    internal class DefaultCookeJar : CookieJar {

        // Cache for all cookies that have not been removed/expired
        internal var cookies = HashSet<Cookie>()

        @Synchronized
        private fun saveFromResponseCookie(memory: MutableList<Cookie>?) {
            // A null list adds nothing. Each incoming cookie first evicts a stored one with the
            // same name, domain and path, e.g. session=b for example.com at / replaces session=a.
            memory?.forEach { cookie ->
                cookies.removeAll { it.name == cookie.name && it.domain == cookie.domain && it.path == cookie.path }
                cookies.add(cookie)
            }
        }

        @Synchronized
        fun addCookie(name: String, value: String, domain: String, path: String?=null, expiresAt: Long?=null) {
            // Without expiresAt the builder keeps OkHttp's far-future default, so such a cookie
            // leaves only through clear or removeCookie. Without path the default is /.
            val cookie = Cookie.Builder()
                    .domain(domain)
                    .name(name)
                    .value(value)
                    .apply {
                        path?.let { path(it) }
                        expiresAt?.let { expiresAt(it) }
                    }
                    .build()
            cookies.removeAll { it.name == cookie.name && it.domain == cookie.domain && it.path == cookie.path }
            cookies.add(cookie)
        }

        @Synchronized
        override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
            // Expired cookies are purged lazily on each request rather than by a timer, and the
            // rest are returned only where domain, path and secure flag match the URL.
            cookies.removeAll { it.isCookieExpired }
            return cookies.filter { it.matches(url) }.toMutableList()
        }

        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) =
                saveFromResponseCookie(cookies as MutableList<Cookie>)

        /**
         * Compares wall-clock milliseconds with the expiry, so changing the device clock shifts
         * when cookies drop.
         */
        private val Cookie.isCookieExpired get() = System.currentTimeMillis() > expiresAt

        @Synchronized
        fun clear() {
            cookies.clear()
        }

        @Synchronized
        fun removeCookie(name: String, domain: String): Boolean {
            // Matches on name and domain only, so that pair is removed at every path; returns true
            // if at least one cookie was removed.
            return cookies.removeAll { it.name == name && it.domain == domain }
        }
    }

    /**
     * The jar is created once here; rebuilds through newBuilder carry the same instance, which
     * lets the cookie methods cast client.cookieJar back to DefaultCookeJar.
     */
    internal var client: OkHttpClient = enableTls12OnPreLollipop(
            OkHttpClient.Builder()
                .cookieJar(DefaultCookeJar())).build()

    override val defaultHeaders: Map<String, String> = LinkedHashMap()

    @Suppress("DEPRECATION")
    override fun setTimeouts(connectTimeout: Long, writeTimeout: Long, readTimeout: Long) {
        // Values are in milliseconds.
        client = client.newBuilder()
            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .build()
    }

    override fun createCache(dir: File, maxSize: Long) {
        client = client.newBuilder()
                .cache(Cache(dir, maxSize))
                .build()
    }

    override fun execute(request: com.evtetec.datg.rocket.Request): com.evtetec.datg.rocket.Response {
        // The Rocket request is the call's tag so that cancel can find the matching OkHttp call.
        val req = okhttp3.Request.Builder()
                .url(request.url)
                .tag(request)

        // GET and any other type keep the builder's default GET. For POST, PUT and DELETE a
        // missing body becomes an empty string, and a missing or unknown body type gives a null
        // media type, so the body adds no Content-Type.
        when (request.type) {
            HttpType.POST -> {
                req.post((request.body?.contents ?: "").toRequestBody(
                    request.body?.bodyType
                            .parseMediaType()))
            }
            HttpType.PUT -> {
                req.put((request.body?.contents ?: "").toRequestBody(
                    request.body?.bodyType
                            .parseMediaType()))
            }
            HttpType.DELETE -> {
                req.delete((request.body?.contents ?: "").toRequestBody(
                    request.body?.bodyType
                            .parseMediaType()))
            }
            HttpType.HEAD -> req.head()
            else -> {}
        }

        for ((key, value) in request.headers) {
            // header() replaces an earlier value for the same name, so each key ends with one
            // value.
            req.header(key, value)
        }

        // Snapshots the field, so a rebuild by setTimeouts or createCache during this call does
        // not affect it.
        val client = this.client
        val call = client.newCall(req.build())

        // Blocks until headers arrive; network failures and cancellation surface here as
        // IOException.
        val response = call.execute()

        val headers = mutableMapOf<String, String>()
        // Names are lowercased and a repeated header overwrites its earlier value, so only the
        // last survives, e.g. of two Set-Cookie lines only the second is kept.
        response.headers.toMultimap().forEach { (key, value) ->
            value.forEach { headers.put(key.lowercase(Locale.ROOT), it) }
        }

        // Elapsed time is receive minus send in milliseconds; bytes() reads the whole body into
        // memory and closes it, and the original request URL is reported, not a redirected one.
        return com.evtetec.datg.rocket.Response(
                response.code,
                request.url,
                response.receivedResponseAtMillis - response.sentRequestAtMillis,
                response.body?.bytes(),
                headers)
    }

    override fun addCookie(name: String, value: String, domain: String, path: String?, expiresAt: Long?) {
        val cookieJar = client.cookieJar
        // Any jar other than the one installed at construction throws.
        if (cookieJar !is DefaultCookeJar) {
            throw UnsupportedOperationException("CookieJar is not an instance of DefaultCookieJar")
        } else {
            cookieJar.addCookie(name, value, domain, path, expiresAt)
        }
    }

    /**
     * Parses [cookie] as a Set-Cookie header value for the URL [domain] and adds it.
     */
    override fun addCookie(domain: String, cookie: String) {
        val cookieJar = client.cookieJar
        if (cookieJar !is DefaultCookeJar) {
            throw UnsupportedOperationException("CookieJar is not an instance of DefaultCookieJar")
        } else {
            domain.toHttpUrlOrNull()?.let { httpUrl ->
                Cookie.parse(httpUrl, cookie)?.let {
                    cookieJar.saveFromResponse(httpUrl, mutableListOf(it))
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun removeCookie(name: String, domain: String): Boolean {
        val cookieJar = client.cookieJar
        if (cookieJar !is DefaultCookeJar) {
            throw UnsupportedOperationException("CookieJar is not an instance of DefaultCookieJar")
        } else {
            return cookieJar.removeCookie(name, domain)
        }
    }

    override fun cancel(request: com.evtetec.datg.rocket.Request) {

        // Searches queued and running calls for the tag set in execute, compared with ==, and
        // cancels the first match in each list.
        val queuedRequest = client.dispatcher.queuedCalls()
                .find { it.request().tag() == request }

        queuedRequest?.cancel()

        val runningRequest = client.dispatcher.runningCalls()
                .find { it.request().tag() == request }

        runningRequest?.cancel()
    }

    private fun enableTls12OnPreLollipop(client: OkHttpClient.Builder): OkHttpClient.Builder {
        // Below API 22 the socket factory is wrapped in TlsSocketFactory and the connection specs
        // are replaced; an exception partway leaves earlier settings in place and still returns
        // the builder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                val sc = SSLContext.getInstance("TLS")
                sc.init(null, null, null)

                client.sslSocketFactory(TlsSocketFactory(sc.socketFactory), systemDefaultTrustManager())

                val cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_1, TlsVersion.TLS_1_2)
                        .cipherSuites(
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256)
                        .build()
                // OkHttp tries these specs in order, falling back from the restricted spec to
                // COMPATIBLE_TLS, and CLEARTEXT keeps http URLs allowed.
                client.connectionSpecs(listOf(cs, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))

            } catch (exc: Exception) {
                // Ignore
            }
        }

        return client
    }

    private fun systemDefaultTrustManager(): X509TrustManager {
        // Passing a null keystore makes the factory use the platform's default trusted
        // certificates.
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)

        val trustManagers = trustManagerFactory.trustManagers
        // Anything other than exactly one X509TrustManager throws, and the caller's catch swallows
        // that.
        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
            throw IllegalStateException("Unexpected default trust managers: " + Arrays.toString(trustManagers))
        }
        return trustManagers[0] as X509TrustManager
    }

    companion object {
        internal fun RequestBody.Type?.parseMediaType(): MediaType? {
            // Each known body type maps to a fixed Content-Type string, e.g. JSON gives
            // application/json with charset utf-8; null or any other type gives null, as does an
            // unparsable string.
            val contentType = when (this) {
                RequestBody.Type.STRING -> "text/x-markdown; charset=utf-8"
                RequestBody.Type.JSON -> "application/json; charset=utf-8"
                RequestBody.Type.XML -> "application/xml; charset=utf-8"
                RequestBody.Type.URL_ENCODED -> "application/x-www-form-urlencoded; charset=utf-8"
                else -> null
            }
            return contentType?.toMediaTypeOrNull()
        }
    }
}
