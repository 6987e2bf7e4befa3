/*
 * Checks how OneID.getToken chooses between handing out the stored access token and running a
 * refresh-token exchange. It uses a clock the test moves through now. Its Session's refreshToken
 * only counts calls and parks the callback. signIn writes a Guest through GuestHandler before
 * OneID.create, and the tests then read that guest back through getSWID and isLoggedIn. Each test
 * completes a parked exchange itself with onSuccess or onFailure. It then checks what the
 * Recorders, the listener events, the stored guest and OneID.state show.
 */
package com.evtetec.id.android

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * When OneID hands out the stored access token, when it exchanges the refresh token, and what a
 * failed exchange does to the session.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class OneIDTokenRefreshTest {

    /**
     * Milliseconds; OneID reads this through the { now } clock, so moving it ages tokens without
     * any waiting.
     */
    private var now = 1_000_000L
    /**
     * Listener calls in order; tests compare whole lists, so an extra or missing event fails.
     */
    private val events = mutableListOf<String>()
    /**
     * Callbacks of exchanges not yet answered, oldest first; tests finish them with single() or
     * removeAt(0).
     */
    private val pendingRefreshes = mutableListOf<OneIDCallback<TokenCallbackData>>()
    /**
     * Counts the exchanges started, to show that a valid token starts none and several waiters
     * share one.
     */
    private var refreshCalls = 0

    private val listener = object : OneIDListener {
        override fun onTokenRefreshSuccess() { events += "refreshSuccess" }
        override fun onTokenRefreshFailure() { events += "refreshFailure" }
        override fun onLogout() { events += "logout" }
    }

    /** Answers nothing by itself: the test completes each exchange through pendingRefreshes. */
    private val session = object : Session {
        // Returns without answering, so the exchange stays open until the test completes it.
        override fun refreshToken(token: Token, conversationId: String?, callback: OneIDCallback<TokenCallbackData>) {
            refreshCalls++
            pendingRefreshes += callback
        }

        // Guest reload and update succeed at once, so refreshToken is the only call that leaves
        // work pending.
        override fun refreshGuest(callback: Session.ResultCallback, optionalConfigs: OptionalConfigs?, conversationId: String?) =
            callback.onSuccess()

        override fun updateGuest(body: JSONObject, optionalConfigs: OptionalConfigs?, trackerEventKey: String,
                                 callback: OneIDCallback<OneIDCallbackData>) = callback.onSuccess(OneIDCallbackData(true))
    }

    private lateinit var oneID: OneID

    /** The guest is stored first, as a previous run would have left it, then OneID starts. */
    private fun signIn(accessExpiresAt: Long, refreshExpiresAt: Long = 0L) {
        // Both expiry times are absolute and use the same clock as now, so now - 1 means already
        // expired.
        GuestHandler(RuntimeEnvironment.getApplication()).set(
            Guest(Profile(swid = "{swid-1}", email = "viewer@mail.test"),
                Token("access-1", "refresh-1", "{swid-1}", accessExpiresAt, refreshExpiresAt)))
        // The { now } lambda is OneID's clock. The last lambda returns the shared session, so
        // exchanges land in pendingRefreshes.
        oneID = OneID.create(Config(OneID.Environment.QA, "client"), listener,
            RuntimeEnvironment.getApplication(), null, { now }) { _, _ -> session }
    }

    /**
     * Keeps every answer, success or failure, in arrival order, so tests can check both count and
     * content.
     */
    private class Recorder : OneIDCallback<TokenCallbackData> {
        val results = mutableListOf<TokenCallbackData>()
        override fun onSuccess(data: TokenCallbackData) { results += data }
        override fun onFailure(data: TokenCallbackData) { results += data }
    }

    @Test
    fun validTokenIsReturnedWithoutExchangeAndExpiredOneIsExchangedOnceForAllWaiters() {
        // Access expires 60 000 ms after now. getToken should answer at once with access-1 and
        // start no exchange.
        signIn(accessExpiresAt = now + 60_000)
        val first = Recorder()
        oneID.getToken(first)
        assertEquals("access-1", first.results.single().token?.accessToken)
        assertEquals(0, refreshCalls)

        // Now 120 000 ms later, that is 60 000 ms past expiry. Both getToken calls need an
        // exchange, yet only one is started and neither answers yet.
        now += 120_000
        val a = Recorder()
        val b = Recorder()
        oneID.getToken(a)
        oneID.getToken(b)
        assertEquals(1, refreshCalls)
        assertTrue(a.results.isEmpty())

        // One answer to the single exchange serves both waiters; the new token carries a null
        // swid.
        pendingRefreshes.single().onSuccess(TokenCallbackData(true, null,
            Token("access-2", "refresh-2", null, now + 3_600_000)))

        assertEquals(listOf("access-2"), a.results.map { it.token?.accessToken })
        assertEquals(listOf("access-2"), b.results.map { it.token?.accessToken })
        // The answer had no swid, so the guest keeps theirs.
        assertEquals("{swid-1}", oneID.getSWID())
        assertEquals("access-2", oneID.getGuest()?.token?.accessToken)
        assertEquals(listOf("refreshSuccess"), events)
        // After a successful exchange OneID is back in the Ready state.
        assertEquals(OneIDState.Ready, oneID.state)
    }

    @Test
    fun failedExchangeKeepsSessionUnlessRefreshTokenIsRejected() {
        // The access token expired 1 ms ago, so the first getToken starts an exchange.
        signIn(accessExpiresAt = now - 1)
        val first = Recorder()
        oneID.getToken(first)
        // A network error: the waiter gets a failure and refreshFailure fires, but the guest stays
        // signed in.
        pendingRefreshes.removeAt(0).onFailure(TokenCallbackData(false, OneIDError("NETWORK_ERROR", "offline")))
        assertFalse(first.results.single().success)
        assertTrue(oneID.isLoggedIn())
        assertEquals(listOf("refreshFailure"), events)

        val second = Recorder()
        oneID.getToken(second)
        // This error code ends the session. The waiter gets the code, the guest is cleared, logout
        // follows refreshFailure, and the state becomes PermanentFailure.
        pendingRefreshes.removeAt(0).onFailure(
            TokenCallbackData(false, OneIDError("AUTHORIZATION_INVALID_REFRESH_TOKEN", "rejected")))
        assertEquals("AUTHORIZATION_INVALID_REFRESH_TOKEN", second.results.single().error?.code)
        assertFalse(oneID.isLoggedIn())
        assertNull(oneID.getSWID())
        // Events add up across both exchanges, so the first refreshFailure is still in the list.
        assertEquals(listOf("refreshFailure", "refreshFailure", "logout"), events)
        assertEquals(OneIDState.PermanentFailure, oneID.state)
    }

    @Test
    fun logoutWhileTheExchangeRunsStaysSignedOut() {
        signIn(accessExpiresAt = now - 1)
        val waiting = Recorder()
        oneID.getToken(waiting)
        // Logout happens while the exchange is still parked.
        oneID.logout()
        // A successful late answer must not bring the guest back: the waiter still fails and
        // GuestHandler holds nothing.
        pendingRefreshes.single().onSuccess(TokenCallbackData(true, null,
            Token("access-2", "refresh-2", "{swid-1}", now + 3_600_000)))

        assertFalse(waiting.results.single().success)
        assertFalse(oneID.isLoggedIn())
        assertNull(GuestHandler(RuntimeEnvironment.getApplication()).get())
    }

    @Test
    fun expiredRefreshTokenLogsOutWithoutCallingTheService() {
        // Both tokens expired 1 ms ago, and OneID already reports no one logged in right after
        // create.
        signIn(accessExpiresAt = now - 1, refreshExpiresAt = now - 1)
        assertFalse(oneID.isLoggedIn())
        val recorder = Recorder()
        oneID.getToken(recorder)
        assertEquals(OneID.REFRESH_TOKEN_EXPIRED, recorder.results.single().error?.code)
        // Fails with REFRESH_TOKEN_EXPIRED without calling refreshToken, and fires only logout.
        assertEquals(0, refreshCalls)
        assertEquals(listOf("logout"), events)
        assertNull(GuestHandler(RuntimeEnvironment.getApplication()).get())
    }
}
