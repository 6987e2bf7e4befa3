package com.evtetec.datg.milano.auth.oneid.model

import com.evtetec.datg.rocket.Response
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The API key the OneId service hands out in the "api-key" header of its api-key call. It is kept
 * for [TTL_EXPIRATION] after it was received, then fetched again.
 */
class ApiKey(val value: String?, val ttl: Long) {

    constructor(response: Response) : this(
        response.headers?.entries?.firstOrNull { it.key.equals(HEADER_API_KEY, ignoreCase = true) }?.value,
        System.currentTimeMillis() + TTL_EXPIRATION)

    val isExpired: Boolean
        get() = value.isNullOrEmpty() || System.currentTimeMillis() >= ttl

    /**
     * Null when there is no key to store.
     */
    fun toJson(): JSONObject? = value?.let { JSONObject().put(KEY_VALUE, it).put(KEY_TTL, ttl) }

    companion object {
        private const val HEADER_API_KEY = "api-key"
        private const val KEY_VALUE = "value"
        private const val KEY_TTL = "ttl"

        internal val TTL_EXPIRATION = TimeUnit.MINUTES.toMillis(60)

        @JvmStatic
        fun fromJson(json: JSONObject): ApiKey? = try {
            ApiKey(json.getString(KEY_VALUE), json.getLong(KEY_TTL))
        } catch (e: JSONException) {
            null
        }
    }
}
