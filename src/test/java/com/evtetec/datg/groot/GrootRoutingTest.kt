/*
 * Exercises Groot's routing by loading configurations through load, which pairs them with a
 * SynchronousExecution over a fresh ReentrantLock, so every assertion can run straight after the
 * log call it checks. RecordingWriter keeps what reaches a writer, and TestConfiguration wraps one
 * writer and an optional formatter at a given level. The Kochava and Nielsen tests load the real
 * measurement configurations and then read what their SDK singletons recorded. tearDown loads an
 * empty list and shuts the Tracker down, so no writer or tracker state carries into the next test.
 */
package com.evtetec.datg.groot

import com.evtetec.datg.groot.kochava.KochavaMeasurement
import com.evtetec.datg.groot.nielsen.Nielsen
import com.evtetec.datg.groot.nielsen.NielsenConfiguration
import com.evtetec.datg.groot.nielsen.NielsenMeasurement
import com.evtetec.datg.groot.nielsen.toNielsenBoolean
import com.evtetec.datg.groot.nielsen.toNielsenDate
import com.evtetec.datg.groot.nielsen.valueOrNone
import com.kochava.tracker.Tracker
import com.nielsen.app.sdk.AppSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import java.util.concurrent.locks.ReentrantLock

/**
 * Groot hands each event to the writers loaded at the event's level bits, through that level's
 * formatters; the analytics measurements reach their SDKs this way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GrootRoutingTest {

    /**
     * Each event is recorded after passing through the formatters in list order, each receiving
     * the previous one's result; a null list records the event untouched. Messages are kept as
     * "tag:message", and the throwable and level are ignored.
     */
    private class RecordingWriter : Writer {
        val events = mutableListOf<Event>()
        val messages = mutableListOf<String>()
        override fun writeEvent(event: Event, formatters: List<Formatter>?) {
            events += formatters?.fold(event) { acc, f -> f.formatEvent(acc) } ?: event
        }
        override fun writeMessage(tag: String, message: String, e: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?) {
            messages += "$tag:$message"
        }
    }

    /**
     * configured becomes true only when Groot calls configure, which lets a test prove that
     * loading invokes it. Without a formatter, listOfNotNull gives an empty list rather than a
     * list holding null.
     */
    private class TestConfiguration(level: LogLevel, val writer: Writer, val formatter: Formatter? = null) :
        GrootConfiguration(level) {
        var configured = false
        override fun configure() { configured = true }
        override fun createFormatters(): List<Formatter> = listOfNotNull(formatter)
        override fun createWriters(): List<Writer> = listOf(writer)
    }

    /**
     * The assertions that follow each log call rely on this execution mode having delivered the
     * event before log returns.
     */
    private fun load(vararg configurations: GrootConfiguration) =
        Groot.load(configurations.toList(), LoggerConfiguration.SynchronousExecution(ReentrantLock()))

    @After
    fun tearDown() {
        // Loading an empty list replaces every configuration the test loaded; the Tracker
        // singleton is shut down too, because it outlives the test instance.
        load()
        Tracker.getInstance().shutdown()
    }

    @Test
    fun eventsReachOnlyWritersOfTheirLevelBits() {
        val omniture = RecordingWriter()
        val braze = RecordingWriter()
        // The formatter changes the event's properties in place and returns the same object, so
        // the stamp is visible on the event the writer records.
        val stamp = object : Formatter {
            override fun formatEvent(event: Event): Event = event.also { it.properties["stamped"] = true }
        }
        val omnitureConfiguration = TestConfiguration(LogLevel.OMNITURE, omniture, stamp)
        // Only the OMNITURE configuration carries the stamping formatter; the BRAZE one has no
        // formatters.
        load(omnitureConfiguration, TestConfiguration(LogLevel.BRAZE, braze))
        assertTrue(omnitureConfiguration.configured)

        // An event with only the OMNITURE bit reaches the omniture writer, stamped, and leaves the
        // braze writer empty.
        Groot.log(Event("page", LogLevel.OMNITURE, EventProperties()))
        assertEquals(listOf("page"), omniture.events.map { it.name })
        assertEquals(true, omniture.events.single().properties["stamped"])
        assertTrue(braze.events.isEmpty())

        // A compound level reaches both destinations.
        Groot.log(Event("both", LogLevel.OMNITURE or LogLevel.BRAZE, EventProperties()))
        // The omniture writer keeps arrival order: "page" first, then "both".
        assertEquals(listOf("page", "both"), omniture.events.map { it.name })
        assertEquals(listOf("both"), braze.events.map { it.name })

        // Messages go to writers of the message level only.
        val errors = RecordingWriter()
        // This load replaces both earlier configurations, so the omniture and braze writers
        // receive nothing more.
        load(TestConfiguration(LogLevel.ERROR, errors))
        Groot.debug("T", "quiet")
        Groot.error("T", "loud")
        // Only the error call is recorded, in the "tag:message" form RecordingWriter builds.
        assertEquals(listOf("T:loud"), errors.messages)
    }

    @Test
    fun kochavaMeasurementsReachTheTrackerOnceStarted() {
        val context = RuntimeEnvironment.getApplication()
        // Not started: dropped.
        load(com.evtetec.datg.groot.kochava.KochavaConfiguration(context, "", false,
            object : com.evtetec.datg.groot.kochava.KochavaAttributionListener {
                override fun onAttributionReceived(attributionResponse: com.evtetec.datg.groot.kochava.KochavaAttributionResponse) {}
            }))
        // The configuration above has an empty app GUID, and the measurement sent under it leaves
        // sentEvents empty.
        KochavaMeasurement().playVideo()
        assertTrue(Tracker.getInstance().sentEvents.isEmpty())

        var attributed: Boolean? = null
        // With a non-empty GUID, the listener has already run by the time load returns, and it
        // reports an unattributed response.
        load(com.evtetec.datg.groot.kochava.KochavaConfiguration(context, "app-guid", false,
            object : com.evtetec.datg.groot.kochava.KochavaAttributionListener {
                override fun onAttributionReceived(attributionResponse: com.evtetec.datg.groot.kochava.KochavaAttributionResponse) {
                    attributed = attributionResponse.isAttributed
                }
            }))
        assertEquals(false, attributed)
        KochavaMeasurement().playVideo()
        KochavaMeasurement().deeplink("app://show/1")
        // Events arrive in call order, and a deeplink is sent as "_Deeplink " followed by its URL.
        assertEquals(listOf(KochavaMeasurement.PLAY_VIDEO, "_Deeplink app://show/1"), Tracker.getInstance().sentEvents)
    }

    @Test
    fun nielsenMeasurementsBecomeSdkCalls() {
        val context = RuntimeEnvironment.getApplication()
        // players that earlier tests in this JVM left playing report their playhead every second from the io
        // scheduler: its threads are ended (and started anew) so that only this test's calls reach the SDK
        io.reactivex.schedulers.Schedulers.shutdown()
        io.reactivex.schedulers.Schedulers.start()
        // Clearing the record makes first() the init call that this load issues.
        AppSdk.allCalls.clear()
        load(NielsenConfiguration(context, "app-id", "App", "1.0",
            NielsenConfiguration.NielsenCollectionType.PRODUCTION_DCR, dma = "501"))
        // a stored opt-out (an earlier start's) follows the init as a userOptOut call
        assertTrue(AppSdk.allCalls.first().startsWith("init "))
        // PRODUCTION_DCR shows up in the init parameters as the sfcode value "dcr".
        assertTrue(AppSdk.allCalls.first().contains("\"sfcode\":\"dcr\""))

        val measurement = NielsenMeasurement()
        measurement.vodLoad("Pilot", "v1")
        measurement.adStart("ad1", NielsenMeasurement.NielsenAdType.PREROLL, null, null, null)
        measurement.updatePlayheadPosition(12)
        measurement.vodEnd()
        // drop(1) skips init, and removing the opt-out calls leaves only the calls made by the
        // four measurement methods.
        val calls = AppSdk.allCalls.drop(1).filterNot { it.startsWith("userOptOut") }
        // Each measurement method maps to one SDK call: vodLoad to play, adStart to loadMetadata,
        // updatePlayheadPosition to setPlayheadPosition and vodEnd to end.
        assertEquals(listOf("play", "loadMetadata", "setPlayheadPosition", "end"), calls.map { it.substringBefore(' ') })
        // calls[1] is the ad's loadMetadata, in which PREROLL appears as the lowercase type
        // "preroll".
        assertTrue(calls[1].contains("\"type\":\"preroll\""))

        // Opting out survives a reload with other settings.
        assertTrue(Nielsen.updateOptOut(true))
        // A fresh configuration is configured and then reconfigured with another dma; the opt-out
        // set just before must still be reported afterwards.
        NielsenConfiguration(context, "app-id", "App", "1.0",
            NielsenConfiguration.NielsenCollectionType.PRODUCTION_DCR, dma = "501").apply { configure() }
            .reconfigure(dma = "602")
        assertTrue(Nielsen.optOutStatus)
    }

    @Test
    fun nielsenValueRules() {
        // Booleans become "y" or "n". Blank or null strings become "none". A null Date stays null.
        assertEquals("y", true.toNielsenBoolean())
        assertEquals("n", false.toNielsenBoolean())
        assertEquals("none", "  ".valueOrNone())
        assertEquals("none", (null as String?).valueOrNone())
        assertEquals(null, (null as Date?).toNielsenDate())
        // 2020-01-02 00:00 UTC is 2020-01-01 19:00 in New York.
        assertEquals("20200101 19:00:00", Date(1577923200000L).toNielsenDate())
    }
}
