package com.evtetec.id.android

import androidx.annotation.Keep

/**
 * The signed-in user as the guest service describes them: profile, tokens and marketing choices.
 * Serialised with Gson (to local storage and for the UNID audience).
 */
@Keep
data class Guest(
    val profile: Profile? = null,
    val token: Token? = null,
    val marketing: List<MarketingDetail>? = null,
    val legal: List<LegalDetail>? = null
)

@Keep
data class Profile(
    val swid: String? = null,
    val username: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val dateOfBirth: String? = null,
    val countryCodeDetected: String? = null
)

/**
 * Access and refresh tokens. The expiry times are epoch milliseconds; an access token is used
 * until [accessTokenExpiresAt], after which it is refreshed with the refresh token.
 */
@Keep
data class Token(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val swid: String? = null,
    val accessTokenExpiresAt: Long = 0L,
    val refreshTokenExpiresAt: Long = 0L
) {
    fun isAccessTokenValid(nowMs: Long): Boolean = accessToken != null && nowMs < accessTokenExpiresAt

    /** A refresh token with no expiry (0) counts as still usable. */
    fun canRefresh(nowMs: Long): Boolean =
        refreshToken != null && (refreshTokenExpiresAt == 0L || nowMs < refreshTokenExpiresAt)
}

@Keep
data class PlainTextLink(
    val start: Int,
    val end: Int,
    val href: String?,
    val label: String?
)

@Keep
data class LegalDetail(
    val code: String,
    val text: String,
    val required: Boolean,
    var accepted: Boolean,
    val links: List<PlainTextLink>?
)
