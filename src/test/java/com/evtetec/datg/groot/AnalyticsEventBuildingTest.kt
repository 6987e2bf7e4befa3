/*
 * Checks how Groot measurement calls become events. capture loads one configuration per log level
 * whose only writer appends each event to the events list, with synchronous execution so the tests
 * read events right after each call. The Omniture test captures a click event and then folds it
 * through an OmnitureConfiguration's formatters to add global and environment values. The second
 * test reads comScore and Braze events in the order they were emitted. tearDown loads an empty
 * configuration so later tests don't write into this list.
 */
package com.evtetec.datg.groot

import android.app.Application
import com.evtetec.datg.groot.braze.BrazeEvent
import com.evtetec.datg.groot.braze.BrazeMeasurement
import com.evtetec.datg.groot.comscore.ComScoreEvent
import com.evtetec.datg.groot.comscore.ComScoreMeasurement
import com.evtetec.datg.groot.omniture.OmnitureConfiguration
import com.evtetec.datg.groot.omniture.OmnitureKeyPrefixes
import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmnitureLogEvent
import com.evtetec.datg.groot.omniture.OmnitureModule
import com.evtetec.datg.groot.omniture.OmniturePageEvent
import com.evtetec.datg.groot.omniture.OmnitureSessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.locks.ReentrantLock

/**
 * The trackers' measurements become analytics events with fixed rules: Omniture values are never
 * empty ("none") and carry the page and module, the global data (under its prefix) and the user's
 * environment; comScore labels without a value are "*null"; Braze properties that are null are
 * left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsEventBuildingTest {

    /**
     * Filled by the capture writer. events.single() and the destructuring below rely on it holding
     * only the events of the current test.
     */
    private val events = mutableListOf<Event>()

    private inner class Capture(level: LogLevel) : GrootConfiguration(level) {
        override fun configure() {}
        // The capture has no formatters, so captured events stay raw and the Omniture test applies
        // formatters itself.
        override fun createFormatters(): List<Formatter> = emptyList()
        override fun createWriters(): List<Writer> = listOf(object : Writer {
            override fun writeEvent(event: Event, formatters: List<Formatter>?) { events += event }
            override fun writeMessage(tag: String, message: String, e: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?) {}
        })
    }

    /**
     * Builds one Capture per level given and loads them together, so events of every listed level
     * land in the same list.
     */
    private fun capture(vararg levels: LogLevel) =
        Groot.load(levels.map { Capture(it) }, LoggerConfiguration.SynchronousExecution(ReentrantLock()))

    @After
    fun tearDown() = Groot.load(emptyList(), LoggerConfiguration.SynchronousExecution(ReentrantLock()))

    private val environment = object : OmnitureConfiguration.EnvironmentData {
        override val connectionType = "wifi"
        override val mediaDisplayOutlet = "native"
        override val mvpdCountry: String? = null
        override val mvpdId: String? = null
        override val mvpdName: String? = "Cable Co"
        override val oneIdClientId: String? = null
        override val orientation = "portrait"
        override val templateTestingName = "none"
        override val userTier: String? = null
        override val subscription: String? = null
        override val isAuthenticated = true
        override val isRegisteredUser = false
        override val swId = ""
        override val profileId = "p1"
        override val deviceAdId: String? = null
        override val limitAdTracking = false
        override val personalization = false
        override val affiliateId = "wabc"
        override val campaignId = ""
    }

    @Test
    fun omnitureClickCarriesPageModuleAndEnvironment() {
        capture(LogLevel.OMNITURE)
        OmniturePageEvent().simpleClick(OmnitureLayout("home", "collection"), OmnitureModule("featured", "hero", 2),
            "Play", null, contentType = "")
        val event = events.single() as OmnitureLogEvent
        assertEquals("simple click", event.name)
        assertEquals(OmnitureLogEvent.Type.ACTION, event.type)
        assertEquals("home", event.properties["page_name"])
        assertEquals("2", event.properties["module_position"])
        assertEquals("Play", event.properties["cta_text"])
        // The content index was passed as null and the content type as empty, and both come out as
        // none.
        assertEquals("none", event.properties["content_index"])
        assertEquals("none", event.properties["content_type"])

        val global = OmnitureConfiguration.GlobalData("abc", "Pixel", "phone", "Pixel", "android", "14", "abc", "1.0",
            "abc-app", OmnitureKeyPrefixes.GLOBAL)
        val configuration = OmnitureConfiguration(RuntimeEnvironment.getApplication(), global, environment)
        // Set before formatting to show that the formatters leave this existing network value in
        // place.
        event.properties["network"] = "kept"
        // Each formatter receives the previous one's output, starting from the captured event, so
        // later formatters see earlier additions.
        val formatted = configuration.createFormatters().fold(event as Event) { acc, f -> f.formatEvent(acc) }
        // The global data carries the GLOBAL prefix, so its brand abc appears under global.brand.
        assertEquals("abc", formatted.properties["global.brand"])
        assertEquals("Cable Co", formatted.properties["mvpd_name"])
        // The environment's empty swId follows the never-empty rule and becomes none.
        assertEquals("none", formatted.properties["swid"])
        assertEquals("true", formatted.properties["authenticated"])
        // The session id comes from the shared OmnitureSessionManager, not from anything set on
        // the event.
        assertEquals(OmnitureSessionManager.sessionId, formatted.properties["session_id"])
        assertEquals("kept", formatted.properties["network"])
    }

    @Test
    fun comScoreAndBrazeRules() {
        capture(LogLevel.COMSCORE, LogLevel.BRAZE)
        ComScoreMeasurement().vodStartOrResume("s1", null, "", "", 60_000L, "abc", "Show", "Ep", null, 3, "",
            "", true, "", "")
        ComScoreMeasurement().adStart(ComScoreMeasurement.ComScoreAdType.MIDROLL, 30_000L)
        ComScoreMeasurement().updateUserConsentLabel(false)
        BrazeMeasurement().pageVisitedWithProperties("show", null, "details")
        BrazeMeasurement().pushOptOut()

        // Destructuring takes the first three comScore events in emission order: the start, the
        // ad, then the consent event.
        val (vod, ad, consent) = events.filterIsInstance<ComScoreEvent>()
        assertEquals(ComScoreEvent.Action.VOD_START_OR_RESUME, vod.action)
        // Labels given no value come out as *null, while episode 3 becomes the string 3 and the
        // length stays a Long.
        assertEquals("*null", vod.properties[ComScoreMeasurement.KEY_CONTENT_ID])
        assertEquals("*null", vod.properties[ComScoreMeasurement.KEY_SEASON])
        assertEquals("3", vod.properties[ComScoreMeasurement.KEY_EPISODE])
        assertEquals(60_000L, vod.properties[ComScoreMeasurement.KEY_LENGTH])
        assertEquals("MIDROLL", ad.properties[ComScoreMeasurement.KEY_AD_TYPE])
        // A consent of false is reported as the label 0.
        assertEquals("0", consent.properties[ComScoreMeasurement.KEY_USER_CONSENT])

        val (page, push) = events.filterIsInstance<BrazeEvent>()
        assertEquals(BrazeEvent.Action.CUSTOM_EVENT, page.action)
        assertEquals("show", page.properties[BrazeMeasurement.PROPERTY_TYPE])
        // The null argument of pageVisitedWithProperties leaves PROPERTY_ONE out entirely rather
        // than storing null.
        assertFalse(page.properties.containsKey(BrazeMeasurement.PROPERTY_ONE))
        assertEquals("details", page.properties[BrazeMeasurement.PROPERTY_TWO])
        assertEquals(BrazeEvent.Action.PUSH_SUBSCRIPTION, push.action)
        // pushOptOut emits a push subscription event whose value is false.
        assertEquals(false, push.value)
    }
}
