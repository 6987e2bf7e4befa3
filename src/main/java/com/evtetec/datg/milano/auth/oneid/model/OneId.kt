package com.evtetec.datg.milano.auth.oneid.model

import com.evtetec.datg.drax.JsonUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * A signed-in OneId: the tokens of a [Token] plus the time they were issued ([issuedAt], epoch
 * milliseconds), from which their expiry is worked out. Lifetimes are in seconds.
 */
class OneId @JvmOverloads constructor(
    val accessToken: String,
    val ttl: Long,
    val refreshToken: String,
    val refreshTtl: Long,
    val swId: String,
    val issuedAt: Long = System.currentTimeMillis()
) {

    /**
     * Reads a token object as the FastCast socket delivers it; the OneId counts as issued now.
     */
    constructor(json: JSONObject) : this(
        JsonUtils.jsonString(json, Token.KEY_ACCESS_TOKEN) ?: "",
        JsonUtils.jsonLong(json, Token.KEY_TTL),
        JsonUtils.jsonString(json, Token.KEY_REFRESH_TOKEN) ?: "",
        JsonUtils.jsonLong(json, Token.KEY_REFRESH_TTL),
        JsonUtils.jsonString(json, Token.KEY_SWID) ?: ""
    )

    private fun expiresAt(ttlSeconds: Long) = issuedAt + TimeUnit.SECONDS.toMillis(ttlSeconds)

    fun isAccessTokenExpired(now: Long = System.currentTimeMillis()): Boolean = now >= expiresAt(ttl)

    fun isRefreshTokenExpired(now: Long = System.currentTimeMillis()): Boolean = now >= expiresAt(refreshTtl)

    /**
     * The access token is refreshed once half of its lifetime has passed (and so also once it has
     * expired).
     */
    fun shouldRefreshToken(now: Long = System.currentTimeMillis()): Boolean =
        now >= issuedAt + TimeUnit.SECONDS.toMillis(ttl) / 2

    /**
     * The storage form read back by [fromJson]; null when a token or the SWID is missing.
     */
    fun toJson(): JSONObject? {
        if (accessToken.isEmpty() || refreshToken.isEmpty() || swId.isEmpty()) return null
        return JSONObject()
            .put(Token.KEY_ACCESS_TOKEN, accessToken)
            .put(Token.KEY_TTL, ttl)
            .put(Token.KEY_REFRESH_TOKEN, refreshToken)
            .put(Token.KEY_REFRESH_TTL, refreshTtl)
            .put(Token.KEY_SWID, swId)
            .put(KEY_ISSUED_AT, issuedAt)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneId) return false
        return accessToken == other.accessToken && refreshToken == other.refreshToken && swId == other.swId &&
            ttl == other.ttl && refreshTtl == other.refreshTtl && issuedAt == other.issuedAt
    }

    override fun hashCode(): Int = (accessToken.hashCode() * 31 + refreshToken.hashCode()) * 31 + swId.hashCode()

    override fun toString(): String = "OneId(swId=$swId, ttl=$ttl, refreshTtl=$refreshTtl, issuedAt=$issuedAt)"

    companion object {
        private const val KEY_ISSUED_AT = "issued_at"

        /**
         * Null when a required key is missing.
         */
        @JvmStatic
        fun fromJson(json: JSONObject): OneId? = try {
            OneId(
                json.getString(Token.KEY_ACCESS_TOKEN), json.getLong(Token.KEY_TTL),
                json.getString(Token.KEY_REFRESH_TOKEN), json.getLong(Token.KEY_REFRESH_TTL),
                json.getString(Token.KEY_SWID), json.getLong(KEY_ISSUED_AT))
        } catch (e: JSONException) {
            null
        }
    }
}
