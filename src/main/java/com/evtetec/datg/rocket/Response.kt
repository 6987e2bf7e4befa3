package com.evtetec.datg.rocket

/**
 * An HTTP response: status [code], the URL asked for, how long the call took in milliseconds, the
 * raw body and the headers (names lower-cased by the client).
 */
class Response(
    val code: Int,
    val requestUrl: String,
    val duration: Long,
    val body: ByteArray?,
    val headers: Map<String, String>?
) {

    val isSuccessful: Boolean
        get() = code in 200..299

    val contentLength: Long
        get() = body?.size?.toLong() ?: 0L

    val stringBody: String?
        get() = body?.toString(Charsets.UTF_8)

    override fun toString(): String = "Response(code=$code, requestUrl=$requestUrl, duration=$duration)"
}
