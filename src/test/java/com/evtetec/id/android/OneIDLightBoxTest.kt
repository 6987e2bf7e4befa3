/*
 * Drives OneID through its light-box flows under Robolectric and checks the sign-in state that
 * each ending leaves. Each test builds a fresh OneID with start(). Every method of its Session
 * throws, so a token refresh, guest reload or guest update during a test ends it with an
 * exception. A launch is given the shared callback, and the test reads what lightBoxFinished
 * delivered to it from results.
 */
package com.evtetec.id.android

import android.app.Application
import com.evtetec.id.android.activities.DIDLightBoxActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * How OneID's sign-in state changes with what its light box (login, registration and identity
 * pages) ends with: a guest with a token signs in, anything else leaves nobody signed in.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class OneIDLightBoxTest {

    /**
     * A getter, so each use fetches the Robolectric application of the test that is running.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Holds success and failure answers alike, in arrival order; tests tell them apart by success
     * and by error code.
     */
    private val results = mutableListOf<OneIDCallbackData>()
    /**
     * Both branches store the data in results, so the list, not which method ran, records each
     * outcome.
     */
    private val callback = object : OneIDCallback<GuestCallbackData> {
        override fun onSuccess(data: GuestCallbackData) { results += data }
        override fun onFailure(data: GuestCallbackData) { results += data }
    }

    /**
     * QA environment with client id "client". The Session factory ignores both of its arguments.
     * Each method of the session it returns throws through error, so any unexpected call fails the
     * test.
     */
    private fun start(): OneID = OneID.create(Config(OneID.Environment.QA, "client"), null, context, null) { _, _ ->
        object : Session {
            override fun refreshToken(token: Token, conversationId: String?, callback: OneIDCallback<TokenCallbackData>) = error("no refresh")
            override fun refreshGuest(callback: Session.ResultCallback, optionalConfigs: OptionalConfigs?, conversationId: String?) = error("no reload")
            override fun updateGuest(body: JSONObject, optionalConfigs: OptionalConfigs?, trackerEventKey: String,
                                     callback: OneIDCallback<OneIDCallbackData>) = error("no update")
        }
    }

    @Test
    fun theGuestTheLightBoxSignsInIsKeptUntilLogout() {
        val oneID = start()
        oneID.launchLogin(context, callback)
        // Robolectric's shadow records activities started from the application context, which
        // shows whether launchLogin started DIDLightBoxActivity.
        val launched = shadowOf(context).nextStartedActivity
        assertEquals(DIDLightBoxActivity::class.java.name, launched.component?.className)
        // The QA environment and client id "client" are expected to give this guest service URL.
        assertEquals("https://qa.registration.example/client/client", oneID.guestServiceUrl)

        // A result with both a profile and a token carrying the same swid, so the guest can sign
        // in.
        oneID.lightBoxFinished(JSONObject()
            .put("profile", JSONObject().put("swid", "{swid-9}").put("firstName", "Viewer"))
            .put("token", JSONObject().put("accessToken", "a").put("refreshToken", "r").put("swid", "{swid-9}").put("ttl", 3600)), null)

        // single() also fails if a second answer arrived, so this checks for exactly one
        // successful answer.
        assertTrue(results.single().success)
        assertTrue(oneID.isLoggedIn())
        assertEquals("{swid-9}", oneID.getSWID())
        // Logout alone ends the sign-in that the light box produced.
        oneID.logout()
        assertFalse(oneID.isLoggedIn())
    }

    @Test
    fun aLeftFormOrAnAnswerWithoutTokenSignsNobodyIn() {
        val oneID = start()
        oneID.launchRegistration(context, callback)
        // A cancelled registration: no result JSON, only the error, which should reach the
        // callback with its code unchanged.
        oneID.lightBoxFinished(null, OneIDError(DIDLightBoxActivity.LOGIN_CANCEL, "left"))
        oneID.launchLogin(context, callback)
        // A profile without a token is expected to fail with MISSING_TOKEN rather than sign anyone
        // in.
        oneID.lightBoxFinished(JSONObject().put("profile", JSONObject().put("swid", "{swid-9}")), null)
        // a second answer has no launch waiting for it
        oneID.lightBoxFinished(JSONObject(), null)

        // Only two codes: the third lightBoxFinished call reached no callback, because nothing was
        // launched for it.
        assertEquals(listOf(DIDLightBoxActivity.LOGIN_CANCEL, OneID.MISSING_TOKEN), results.map { it.error?.code })
        assertFalse(oneID.isLoggedIn())
        // Neither ending leaves a stored guest behind.
        assertNull(oneID.getGuest())
    }

    @Test
    fun theProfilePageIsNotPartOfThisBuild() {
        val oneID = start()
        val answers = mutableListOf<UpdateProfileCallbackData>()
        oneID.launchProfile(context, object : OneIDCallback<UpdateProfileCallbackData> {
            override fun onSuccess(data: UpdateProfileCallbackData) { answers += data }
            override fun onFailure(data: UpdateProfileCallbackData) { answers += data }
        })
        // launchProfile answers at once with LIGHTBOX_UNAVAILABLE and starts no activity.
        assertEquals(OneID.LIGHTBOX_UNAVAILABLE, answers.single().error?.code)
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
