/*
 * Checks OneId's time rules against fixed millisecond timestamps, along with its stored JSON form
 * and RefreshAuth's reading of refresh answers.
 */
package com.evtetec.datg.milano.auth.oneid

import com.evtetec.datg.milano.auth.oneid.model.OneId
import com.evtetec.datg.milano.auth.oneid.model.RefreshAuth
import com.evtetec.datg.milano.auth.oneid.model.Token
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner

/**
 * The sign-in check refreshes a OneId once half of its access lifetime has passed, and treats it
 * as expired once the refresh token's lifetime has passed too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OneIdTokenRulesTest {

    /**
     * Timestamps are in milliseconds, while the lifetimes passed to OneId are in seconds.
     */
    private val issued = 1_000_000L
    /**
     * The access lifetime is 600 s and the refresh lifetime is 3600 s, so a refresh is due at
     * issued + 300_000 ms, half of 600 s.
     */
    private val oneId = OneId("access", 600, "refresh", 3600, "{SWID}", issued)

    @Test
    fun refreshAndExpiryFollowTheLifetimes() {
        // Each pair checks one second before a threshold and then the threshold itself, which
        // shows every bound is reached at exactly that millisecond.
        assertFalse(oneId.shouldRefreshToken(issued + 299_000))
        assertTrue(oneId.shouldRefreshToken(issued + 300_000))
        assertFalse(oneId.isAccessTokenExpired(issued + 599_000))
        assertTrue(oneId.isAccessTokenExpired(issued + 600_000))
        assertFalse(oneId.isRefreshTokenExpired(issued + 3_599_000))
        assertTrue(oneId.isRefreshTokenExpired(issued + 3_600_000))
    }

    @Test
    fun storedFormRoundTripsAndRefreshAnswersAreRead() {
        // A stored OneId read back equals the original, issue time included.
        assertEquals(oneId, OneId.fromJson(oneId.toJson()!!))
        // With an empty access token, toJson gives null instead of a stored form.
        assertNull(OneId("", 600, "refresh", 3600, "s").toJson())

        // A refresh answer nests its token under data.token, using snake_case keys.
        val answer = JSONObject("""{"data":{"token":{"access_token":"a2","ttl":600,"refresh_token":"r2","refresh_ttl":3600,"swid":"{S}"}}}""")
        val token: Token = RefreshAuth(answer).token!!
        assertTrue(token.isValid())
        assertEquals("a2", token.accessToken)
        // An answer without a data section gives no token.
        assertNull(RefreshAuth(JSONObject("""{"error":{}}""")).token)
    }
}
