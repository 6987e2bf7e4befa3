/*
 * Drives DIDSession, DIDTokenManager and DIDGuest with a controllable clock and on-device storage
 * that setUp clears. Each test writes a guest JSON to storage, drops the in-memory guest and
 * starts a session that loads it. The delegate records login, refresh, logout, close and error
 * callbacks in events, so tests can check their order. Token refreshes go through
 * FakeGuestController, which holds each request until the test answers it, so tests can act
 * between a request and its answer. The last test runs the login activity against a StubServer
 * that also serves TLS.
 */
package com.evtetec.id.android

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import com.evtetec.id.android.activities.DIDLightBoxActivity
import com.evtetec.id.android.improvedguestcontroller.ImprovedGuestControllerResponse
import com.evtetec.id.android.localdata.DIDGuestDataStorageStrategyFactory
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * The older identity session (DIDSession): the guest kept on the device and when it counts as
 * signed in, the token refresh with its waiters and its failures, and the
 * stand-in login form that signs in at the guest service.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class DIDSessionTokenTest {

    /**
     * Test time in milliseconds; setUp hands it to DIDGuest, so advancing now moves the expiry
     * checks without waiting.
     */
    private var now = 1_000_000L
    /**
     * Delegate callbacks in the order they arrive; failures carry their exception code, such as
     * refreshFailure:CONNECTIVITY_ERROR.
     */
    private val events = mutableListOf<String>()
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up again on each use; storeGuest writes through it and the assertions read the same
     * stored data back.
     */
    private val storage get() = DIDGuestDataStorageStrategyFactory.getGuestDataStorageStrategy(context, null)

    /**
     * Only the callbacks a test checks add to events; the rest do nothing.
     */
    private val delegate = object : DIDSessionDelegate {
        override fun onLogin() { events += "login" }
        override fun onLowTrust() {}
        override fun onOptIn(optIn: String) {}
        override fun onReauth() {}
        override fun onRefresh() { events += "refresh" }
        override fun onUpdate(update: String) {}
        override fun onForceTokenRefreshSuccess() {}
        override fun onForceTokenRefreshFailure(exception: DIDException) { events += "refreshFailure:" + exception.code }
        override fun onRefreshGuestDataSuccess() {}
        override fun onRefreshGuestDataFailure(exception: DIDException) {}
        override fun onLoginBlueSuccess() {}
        override fun onLoginBlueFailure(exception: DIDException) {}
        override fun onClose() { events += "close" }
        override fun onError(exception: DIDException) { events += "error:" + exception.code }
        override fun onCreate() {}
        override fun onLogout() { events += "logout" }
    }

    /** Stands in for the guest service's token exchange: keeps each call so that the test answers it. */
    private class FakeGuestController : DIDTokenManager.RefreshCall {
        /**
         * Each pending exchange as its success and failure listeners; a test answers one by
         * calling a listener itself.
         */
        val calls = mutableListOf<Pair<Response.Listener<ImprovedGuestControllerResponse>, Response.ErrorListener>>()
        /**
         * The refresh token sent with each exchange, used to count requests and check which token
         * was sent.
         */
        val refreshTokens = mutableListOf<String>()

        override fun refreshToken(refreshToken: String, headers: Map<String, String>,
                                  success: Response.Listener<ImprovedGuestControllerResponse>, failure: Response.ErrorListener) {
            refreshTokens += refreshToken
            calls += success to failure
        }
    }

    @Before
    fun setUp() {
        // DIDGuest reads time through this static clock; tearDown restores the system clock so
        // later tests don't run on the test clock.
        DIDGuest.clock = DIDGuest.Clock { now }
        DIDSessionConfig.setEnv("qa")
        DIDSessionConfig.setClientId("client")
        // Clearing stored session data keeps an earlier test's guest from being loaded.
        storage.clearSessionData()
    }

    @After
    fun tearDown() {
        // Removing the callback keeps this test's delegate from collecting events in a later test.
        DIDSessionDelegateManager.getInstance().removeCallback()
        DIDGuest.clock = DIDGuest.Clock { System.currentTimeMillis() }
    }

    /** Stores the guest as an earlier run would have left it; the service gave lifetimes in seconds. */
    private fun storeGuest(ttlSeconds: Long, refreshTtlSeconds: Long = 0) {
        // ttl and refreshTtl are in seconds; DIDGuest turns them into expiry times against the
        // clock, as the first test checks.
        val token = JSONObject().put("accessToken", "access-1").put("refreshToken", "refresh-1")
            .put("swid", "{swid-1}").put("ttl", ttlSeconds)
        // With refreshTtlSeconds left at 0 the token gets no refreshTtl key at all.
        if (refreshTtlSeconds > 0) token.put("refreshTtl", refreshTtlSeconds)
        storage.setGuestData(JSONObject()
            .put("profile", JSONObject().put("swid", "{swid-1}").put("email", "viewer@mail.test"))
            .put("token", token).toString())
        // A new process: nothing in memory until the session starts.
        DIDGuest.getInstance().update(null)
    }

    /**
     * After start() the stored guest is loaded, and isLoggedIn reflects it.
     */
    private fun startSession() = DIDSession(context, delegate).also { it.start() }

    /**
     * Runs the main looper's queued tasks, which Robolectric holds until it is idled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun storedGuestIsSignedInUntilBothTokensHaveExpired() {
        // Access lifetime 3600 s and refresh lifetime 7200 s, so signed-in should end 7,200,000 ms
        // after storing.
        storeGuest(ttlSeconds = 3600, refreshTtlSeconds = 7200)
        val session = startSession()
        assertTrue(session.isLoggedIn)
        var guest: GuestCallbackData? = null
        session.getGuest(context, false, object : OneIDCallback<GuestCallbackData> {
            override fun onSuccess(data: GuestCallbackData) { guest = data }
            override fun onFailure(data: GuestCallbackData) { guest = data }
        })
        assertEquals("viewer@mail.test", guest?.guest?.profile?.email)
        // The lifetime was kept as an expiry time: an hour after storing, not after loading.
        assertEquals(now + 3_600_000, guest?.guest?.token?.accessTokenExpiresAt)

        // Access expiry is at the start plus 3,600,000 ms; one millisecond past it the session
        // still counts as signed in.
        now += 3_600_000 + 1   // access token expired, refresh token still usable
        assertTrue(session.isLoggedIn)
        // Now the start plus 7,200,001 ms, past the refresh token's lifetime of 7,200,000 ms.
        now += 3_600_000       // both expired
        assertFalse(session.isLoggedIn)
        session.getGuest(context, false, object : OneIDCallback<GuestCallbackData> {
            override fun onSuccess(data: GuestCallbackData) { guest = data }
            override fun onFailure(data: GuestCallbackData) { guest = data }
        })
        // Either callback may carry the result; the signed-out guest arrives with the
        // NOT_LOGGED_IN error code.
        assertEquals(DIDSession.NOT_LOGGED_IN, guest?.error?.code)
    }

    @Test
    fun refreshRunsOnceForAllWaitersAndStoresTheNewTokens() {
        // A 60 s access token is 60 s past its expiry once 120 s have passed, so a refresh is
        // needed.
        storeGuest(ttlSeconds = 60)
        startSession()
        now += 120_000
        val controller = FakeGuestController()
        val results = mutableListOf<String>()
        val listener = object : DIDTokenManager.Listener {
            override fun onSuccess(token: DIDToken) { results += token.accessToken }
            override fun onFailure(error: DIDException) { results += "failed:" + error.code }
        }
        // Two managers share one controller; the second refresh joins the one in flight, so only
        // one exchange is sent.
        DIDTokenManager(context, controller).refresh(listener)
        DIDTokenManager(context, controller).refresh(listener)
        assertEquals(listOf("refresh-1"), controller.refreshTokens)

        // Answering the single pending call resolves both listeners; the body follows the
        // service's data.token shape with a new ttl.
        controller.calls.single().first.onResponse(ImprovedGuestControllerResponse(JSONObject().put("data",
            JSONObject().put("token", JSONObject().put("accessToken", "access-2").put("refreshToken", "refresh-2").put("ttl", 3600))),
            200, emptyMap()))

        assertEquals(listOf("access-2", "access-2"), results)
        // Only one refresh event fires for both listeners.
        assertEquals(listOf("refresh"), events)
        val token = DIDGuest.getInstance().tokenInternal
        // The answer had no swid, so the guest keeps theirs; the profile is kept too.
        assertEquals("{swid-1}", token.swid)
        assertEquals("viewer@mail.test", DIDGuest.getInstance().profileJSON.getString("email"))
        // The new token is written back to storage, not just held in memory.
        assertEquals("access-2", storage.guestData.getJSONObject("token").getString("accessToken"))
    }

    @Test
    fun logoutWhileTheRefreshRunsStaysSignedOut() {
        storeGuest(ttlSeconds = 60)
        val session = startSession()
        now += 120_000
        val controller = FakeGuestController()
        // A refresh with no listener, whose answer arrives only after logout.
        DIDTokenManager(context, controller).refresh(null)
        session.logout()
        controller.calls.single().first.onResponse(ImprovedGuestControllerResponse(JSONObject().put("data",
            JSONObject().put("token", JSONObject().put("accessToken", "access-2").put("refreshToken", "refresh-2").put("ttl", 3600))),
            200, emptyMap()))

        // The late answer must not restore the session or write the guest back to storage.
        assertFalse(session.isLoggedIn)
        assertNull(storage.guestData)
    }

    @Test
    fun failedRefreshKeepsTheGuestUnlessTheServiceRejectsTheRefreshToken() {
        storeGuest(ttlSeconds = 60)
        val session = startSession()
        now += 120_000
        val controller = FakeGuestController()
        DIDTokenManager(context, controller).refresh(null)
        // A VolleyError with no network response is reported as CONNECTIVITY_ERROR and keeps the
        // guest signed in.
        controller.calls.removeAt(0).second.onErrorResponse(VolleyError("offline"))
        assertTrue(session.isLoggedIn)
        assertEquals(listOf("refreshFailure:CONNECTIVITY_ERROR"), events)

        DIDTokenManager(context, controller).refresh(null)
        // Error body in the service's shape, with the invalid-refresh-token code under
        // error.errors.
        val body = JSONObject().put("data", JSONObject.NULL).put("error", JSONObject()
            .put("keyCategory", "FAILURE_BY_DESIGN")
            .put("errors", org.json.JSONArray().put(JSONObject()
                .put("code", "AUTHORIZATION_INVALID_REFRESH_TOKEN").put("category", "FAILURE_BY_DESIGN"))))
        // A 401 carrying that code ends the session: a failure event, then logout, and storage
        // cleared.
        controller.calls.removeAt(0).second.onErrorResponse(
            VolleyError(NetworkResponse(401, body.toString().toByteArray(), false, 0L, emptyList())))

        assertFalse(session.isLoggedIn)
        assertNull(storage.guestData)
        assertEquals(listOf("refreshFailure:CONNECTIVITY_ERROR", "refreshFailure:AUTHORIZATION_INVALID_REFRESH_TOKEN", "logout"), events)
    }

    @Test
    fun loginFormSignsTheGuestInAtTheGuestServiceAndLogoutSignsOut() {
        val server = stubserver.StubServer().start(0).startTls(443)
        // The server is stopped in finally, so a failed assertion does not leave it running.
        try {
            val session = startSession()
            session.launchLogin()
            // launchLogin starts an activity; Robolectric records the Intent, which is then used
            // to build the form.
            val launched: Intent = shadowOf(context).nextStartedActivity
            val form = Robolectric.buildActivity(DIDLightBoxActivity::class.java, launched).setup().get()
            val views = mutableListOf<android.view.View>()
            // Depth-first walk, so fields come out in layout order: the first EditText takes the
            // email and the second the password.
            fun collect(v: android.view.View) {
                views += v
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
            }
            collect(form.window.decorView)
            val fields = views.filterIsInstance<android.widget.EditText>()
            fields[0].setText("viewer@mail.test")
            fields[1].setText("secret")
            // single() fails if the form has more than one Button.
            views.filterIsInstance<android.widget.Button>().single().performClick()
            val end = System.currentTimeMillis() + 20_000
            // Sign-in finishes off the test thread, so the main looper is idled every 50 ms until
            // login is recorded or 20 s have passed.
            while ("login" !in events && System.currentTimeMillis() < end) { idle(); Thread.sleep(50) }

            // Only a login event may have arrived, with no error or close.
            assertEquals(listOf("login"), events)
            assertTrue(session.isLoggedIn)
            assertEquals("viewer@mail.test", DIDGuest.getInstance().profileJSON.optString("email"))
            assertEquals("viewer@mail.test", storage.guestData.getJSONObject("profile").getString("email"))
            // Logging out clears both the in-memory session and the stored guest data.
            session.logout()
            assertFalse(session.isLoggedIn)
            assertNull(storage.guestData)
        } finally {
            server.stop()
        }
    }
}
