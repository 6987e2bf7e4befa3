/*
 * Passes Open Measurement events from the logging framework to the Open Measurement SDK's ad
 * session, ad events and media events objects, which each event carries. writeEvent drops events
 * of other types and events that arrive while the SDK is inactive. It then posts the dispatch to
 * Util.runOnUi, where a when on eventType picks one private helper. Each helper reads optional
 * values from event.properties and calls the SDK through safe calls, so a missing session or
 * events object turns the call into a no-op. The writer logs IllegalArgumentException and
 * IllegalStateException instead of throwing them, and it does not support plain messages.
 */
package com.evtetec.datg.novacorps.player.ext.openmeasurement

import android.view.View

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer
import com.evtetec.datg.novacorps.player.util.Util
import com.iab.omid.library.disney.Omid
import com.iab.omid.library.disney.adsession.ErrorType
import com.iab.omid.library.disney.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.disney.adsession.media.InteractionType

/**
 * Holds no per-session state: every SDK object it touches comes from the event being written.
 */
class OpenMeasurementWriter : Writer {

    companion object {
        private const val TAG = "OpenMeasurementWriter"
    }

    override fun writeEvent(
        event: Event,
        formatters: List<Formatter>?
    ) {
        // A safe cast turns any other Event subtype into null, which is logged as a warning and
        // dropped.
        val omEvent = event as? OpenMeasurementEvent
        if (omEvent == null) {
            Groot.warn(TAG, "Non-OpenMeasurement Event sent to OpenMeasurement Writer.")
            return
        }
        // When Omid.isActive() returns false, the event is dropped before any work is handed to
        // Util.runOnUi.
        if (!Omid.isActive()) {
            Groot.error("OpenMeasurement SDK is not active.")
            return
        }
        Util.runOnUi {
            try {
                // Runs on the UI thread. A null eventType only logs an error, and any type not
                // listed falls into the empty else branch and is silently ignored.
                when (omEvent.eventType) {
                    null -> Groot.error("OpenMeasurement event without eventType set.")
                    OpenMeasurementConstants.EventType.AD_SESSION_START -> writeAdSessionStart(omEvent)
                    OpenMeasurementConstants.EventType.AD_SESSION_FINISH -> writeAdSessionFinish(
                        omEvent
                    )
                    OpenMeasurementConstants.EventType.AD_SESSION_REGISTER_AD_VIEW -> registerAdView(
                        omEvent
                    )
                    OpenMeasurementConstants.EventType.AD_SESSION_ERROR -> writeError(omEvent)
                    OpenMeasurementConstants.EventType.AD_EVENT_IMPRESSION -> writeImpressionOccurred(
                        omEvent
                    )
                    OpenMeasurementConstants.EventType.AD_EVENT_START -> writeAdStart(omEvent)
                    OpenMeasurementConstants.EventType.AD_EVENT_LOADED -> writeAdLoaded(omEvent)
                    OpenMeasurementConstants.EventType.AD_EVENT_FIRST_QUARTILE -> writeFirstQuartile(
                        omEvent
                    )
                    OpenMeasurementConstants.EventType.AD_EVENT_MIDPOINT -> writeMidpoint(omEvent)
                    OpenMeasurementConstants.EventType.AD_EVENT_THIRD_QUARTILE -> writeThirdQuartile(
                        omEvent
                    )
                    OpenMeasurementConstants.EventType.AD_EVENT_PAUSE -> writePause(omEvent)
                    OpenMeasurementConstants.EventType.AD_EVENT_RESUME -> writeResume(omEvent)
                    OpenMeasurementConstants.EventType.AD_AND_SESSION_FINISH -> writeAdAndSessionComplete(
                        omEvent
                    )
                    OpenMeasurementConstants.EventType.AD_EVENT_BUFFER_START -> writeBufferStart(
                        omEvent
                    )
                    OpenMeasurementConstants.EventType.AD_EVENT_BUFFER_END -> writeBufferEnd(omEvent)
                    OpenMeasurementConstants.EventType.AD_CLICK_THRU -> writeClickThruInteraction(
                        omEvent
                    )
                    else -> {
                    }
                }
            } catch (e: IllegalArgumentException) {
                Groot.error(TAG, "Error tracking " + omEvent.eventType + ". " + e.message)
            } catch (e: IllegalStateException) {
                Groot.error(TAG, "Error tracking " + omEvent.eventType + ". " + e.message)
            }
        }
    }

    private fun writeAdSessionStart(event: OpenMeasurementEvent) {
        event.adSession?.start()
    }

    private fun writeAdSessionFinish(event: OpenMeasurementEvent) {
        event.adSession?.finish()
    }

    /**
     * Sends complete to media events before finishing the session, so completion is reported while
     * the session is still open.
     */
    private fun writeAdAndSessionComplete(event: OpenMeasurementEvent) {
        event.mediaEvents?.complete()
        event.adSession?.finish()
    }

    private fun registerAdView(event: OpenMeasurementEvent) {
        // set the ad view
        val view = event.properties["view"] as? View
        event.adSession?.registerAdView(view)

        // add friendly obstruction views
        val adViews = event.properties["friendlyObstructionViews"] as? List<*>
        adViews?.forEach { adView ->
            event.adSession?.addFriendlyObstruction(adView as View?, FriendlyObstructionPurpose.VIDEO_CONTROLS, null)
        }
    }

    private fun writeError(event: OpenMeasurementEvent) {
        // Falls back to a generic message when "error_message" is missing or not a String.
        val errMsg = event.properties["error_message"] as? String
        event.adSession?.error(
            ErrorType.VIDEO,
            errMsg ?: "Error playing ad."
        )
    }

    private fun writeImpressionOccurred(event: OpenMeasurementEvent) {
        event.adEvents?.impressionOccurred()
    }

    private fun writeAdStart(event: OpenMeasurementEvent) {
        // Values must be stored as Float. A Double 15.0 fails the safe cast, so start receives a
        // duration of 0.0F, and the same holds for volume.
        val duration: Float = event.properties["duration"] as? Float
            ?: 0.0F
        val volume: Float = event.properties["volume"] as? Float
            ?: 0.0F
        event.mediaEvents?.start(duration, volume)
    }

    private fun writeAdLoaded(event: OpenMeasurementEvent) {
        // loaded needs VastProperties. Without them, nothing is sent to adEvents and only an error
        // naming the event type is logged.
        val vProps =
            event.properties["vProperties"] as? com.iab.omid.library.disney.adsession.media.VastProperties
        if (vProps != null) {
            event.adEvents?.loaded(vProps)
        } else {
            Groot.error(TAG, "Error tracking " + event.eventType)
        }
    }

    private fun writeFirstQuartile(event: OpenMeasurementEvent) {
        event.mediaEvents?.firstQuartile()
    }

    private fun writeMidpoint(event: OpenMeasurementEvent) {
        event.mediaEvents?.midpoint()
    }

    private fun writeThirdQuartile(event: OpenMeasurementEvent) {
        event.mediaEvents?.thirdQuartile()
    }

    private fun writePause(event: OpenMeasurementEvent) {
        event.mediaEvents?.pause()
    }

    private fun writeResume(event: OpenMeasurementEvent) {
        event.mediaEvents?.resume()
    }

    private fun writeBufferStart(event: OpenMeasurementEvent) {
        event.mediaEvents?.bufferStart()
    }

    private fun writeBufferEnd(event: OpenMeasurementEvent) {
        // Buffer end maps to the SDK's bufferFinish call.
        event.mediaEvents?.bufferFinish()
    }

    private fun writeClickThruInteraction(event: OpenMeasurementEvent) {
        // A click-through is reported as a CLICK user interaction on the media events.
        event.mediaEvents?.adUserInteraction(InteractionType.CLICK)
    }

    override fun writeMessage(
        tag: String,
        message: String,
        exception: Throwable?,
        logLevel: LogLevel,
        formatters: List<Formatter>?
    ) {
        // Text log messages are rejected outright, so this writer can only be fed
        // OpenMeasurementEvent instances through writeEvent.
        throw UnsupportedOperationException()
    }
}
