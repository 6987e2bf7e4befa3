/*
 * Unit tests of the OneID upsell presenter, the local station repository and the news settings
 * arguments, run under Robolectric with a plain Application. The upsell test builds the presenter
 * through its module from a parsed layout and a message handler backed by a map. RecordingView
 * records every view call, so the test can check the results of initialize, createAccount, signIn
 * and close in order. The station test subscribes before changing the repository, so it captures
 * each publication together with what the repository reports as stored at that moment. The parcel
 * test sends a settings fragment's argument bundle through a parcel and compares the button list
 * that comes back.
 */
package com.evtetec.datg.android.androidtv

import android.app.Application
import android.os.Bundle
import android.os.Parcel
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsFragment
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.config.MessageRepository
import com.evtetec.datg.android.androidtv.localstation.LocalStationRepository
import com.evtetec.datg.android.androidtv.model.AnalyticsData
import com.evtetec.datg.android.androidtv.model.ButtonIconItemContent
import com.evtetec.datg.android.androidtv.model.ParcelableItem
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsell
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellModule
import com.evtetec.datg.android.androidtv.oneid.RequestAuthType
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.pluto.model.Layout
import io.reactivex.Completable
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The OneID upsell dialog of the TV app: create account leads to the registration license plate,
 * sign in to the login one, and the texts come from the layout's text block by what each button
 * does, else from the OneID account messages. The news settings' local stations are enabled and
 * removed by the code they were added with, and each change is stored before it is published.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvAccountRulesTest {

    /**
     * Keeps the last value passed to each load method under a short key, so a missing entry and a
     * null value both read back as null. startOneIdFragment calls are appended in call order, so
     * the test can check the sequence of auth types.
     */
    private class RecordingView : OneIdUpsell.View {
        val loaded = mutableMapOf<String, String?>()
        val started = mutableListOf<RequestAuthType>()
        var closed = false
        override fun loadTitle(title: String?) { loaded["title"] = title }
        override fun loadTitleLabel(titleLabel: String?) { loaded["label"] = titleLabel }
        override fun loadCta(cta: String?) { loaded["cta"] = cta }
        override fun loadPoster(url: String?) { loaded["poster"] = url }
        override fun loadCreateButton(createAccount: String?) { loaded["create"] = createAccount }
        override fun loadSignInButton(signIn: String?) { loaded["signIn"] = signIn }
        override fun loadCancelButton(cancel: String?) { loaded["cancel"] = cancel }
        override fun startOneIdFragment(requestAuthType: RequestAuthType) { started += requestAuthType }
        override fun close() { closed = true }
    }

    /**
     * getMessage answers from the given map, giving null for any key that is not in it. init
     * completes at once, so nothing waits on loading.
     */
    private fun messageHandler(messages: Map<String, String>): MessageHandler {
        val repository = object : MessageRepository {
            override fun init(messageKey: String?): Completable = Completable.complete()
            override fun getMessage(messageKey: String?): String? = messages[messageKey]
        }
        // The upsell reads no geo value, so every call on this one fails loudly.
        val geo = Proxy.newProxyInstance(
            GeoStatusRepository::class.java.classLoader, arrayOf(GeoStatusRepository::class.java)
        ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as GeoStatusRepository
        // Resource lookups made by the handler go to the resources of the Robolectric test
        // application.
        return MessageHandler(repository, RuntimeEnvironment.getApplication().resources, geo)
    }

    @Test
    fun upsellButtonsOpenTheLicensePlateForRegistrationAndLoginWithTextsFromTheLayout() {
        // The freetext module's title and content feed the view's title and cta. Its buttons are
        // matched by their onPress value: sign_in gives the sign-in label and cancel gives the
        // cancel label.
        val layout = Layout(JSONObject("""
            {"title": "Watchlist", "modules": [
              {"type": "freetext", "title": "Keep your list", "content": "Sign in to keep it everywhere",
               "buttons": [{"onPress": "sign_in", "title": "Log in"}, {"onPress": "cancel", "title": "Later"}]}
            ]}
        """.trimIndent()))
        val view = RecordingView()
        // Only the unauthenticated primary button key is given to the handler, so any other key
        // the presenter looks up returns null.
        val presenter = OneIdUpsellModule(view, layout).provideOneIdUpsellPresenter(
            messageHandler(mapOf("oneIdAccountUnauthenticatedPrimaryButton" to "Create account"))
        )

        presenter.initialize()
        assertEquals("Keep your list", view.loaded["title"])
        assertEquals("Sign in to keep it everywhere", view.loaded["cta"])
        assertEquals("Log in", view.loaded["signIn"])
        assertEquals("Later", view.loaded["cancel"])
        // No create-account button in the layout: the message of the OneID account screen.
        assertEquals("Create account", view.loaded["create"])
        // The layout names no image, so the poster load either receives null or is never called;
        // the map reads null in both cases.
        assertNull(view.loaded["poster"])

        // The recorded list follows the call order, which shows that each button opens its own
        // auth type once.
        presenter.createAccount()
        presenter.signIn()
        assertEquals(listOf(RequestAuthType.REGISTRATION, RequestAuthType.LOGIN), view.started)
        assertEquals("registration", RequestAuthType.REGISTRATION.getButtonType())

        presenter.close()
        assertEquals(true, view.closed)
    }

    @Test
    fun aLocalStationIsEnabledAndRemovedByItsCodeAndStoredBeforeItIsPublished() {
        // Robolectric gives each test a fresh application, and the first publication below holds a
        // single name, which shows that no station is stored at the start.
        val stations = LocalStationRepository(RuntimeEnvironment.getApplication())
        val published = mutableListOf<List<String>>()
        val storedWhenPublished = mutableListOf<List<String>>()
        // The expected list holds exactly two publications, which shows the subscription receives
        // nothing on subscribe, only the changes made after it.
        stations.localStationsObservable().subscribe {
            // The pair's second element is the list of station names; the first element is not
            // read here.
            published += it.second
            // Reading the stored names inside the callback captures storage at the moment of
            // publication, which is how the test shows that storage is written before subscribers
            // are told.
            storedWhenPublished += stations.getStoredStationNames()
        }

        // addStation takes the code and then the name. Enabling is keyed by the code, while the
        // published list holds names.
        assertTrue(stations.addStation("KABC", "Los Angeles"))
        assertTrue(stations.isStationEnabled("KABC"))
        // removeStation is given only the code, and the published name list drops to empty.
        assertTrue(stations.removeStation("KABC"))
        assertFalse(stations.isStationEnabled("KABC"))
        assertEquals(listOf(listOf("Los Angeles"), emptyList<String>()), published)
        assertEquals(published, storedWhenPublished)
    }

    @Test
    fun aNewsSettingsButtonKeepsItsAnalyticsWhenItsScreenIsSavedInTheBackground() {
        // The analytics entry carries a mutable property map, so the equality check after the
        // round trip also needs that map to come back with the same entries.
        val button = ButtonIconItemContent("KABC", selectorImage = null, stateExpected = "true", stateKey = "KABC", action = null,
            analytics = listOf(AnalyticsData(AnalyticsData.Type.CLICK, AnalyticsData.Suite.OMNITURE, mutableMapOf("pageName" to "news:settings"))))
        // Going to the background parcels the screen's arguments with the activity's state.
        val parcel = Parcel.obtain()
        // newInstance stores the button list in the fragment's arguments under one key, which the
        // read below relies on through single().
        DetailSettingsFragment.newInstance(listOf(button)).arguments!!.writeToParcel(parcel, 0)
        // The parcel must be rewound before reading; otherwise reading would start from the end of
        // the written data.
        parcel.setDataPosition(0)
        // A bundle read from a parcel unpacks its parcelables lazily with its own class loader.
        // The test's loader is therefore set before any value is read, so the item classes can be
        // resolved.
        val restored = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = javaClass.classLoader }
        // single() fails if the arguments hold more than one key. An equal list shows that every
        // field of the button, analytics included, came back.
        assertEquals(listOf(button), restored.getParcelableArrayList<ParcelableItem>(restored.keySet().single()))
    }
}
