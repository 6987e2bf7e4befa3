/*
 * Reports an ad's Open Measurement lifecycle. createAdSession builds verification resources, a
 * session context and a configuration up front, then creates the AdSession, MediaEvents and
 * AdEvents when its Single is subscribed, keeping them in fields. Each tracking method packs an
 * event type and optional properties into an OpenMeasurementEvent logged through Groot, together
 * with whatever session objects the fields hold at that moment. The two finish methods log their
 * event and then clear all three fields, so events sent afterward carry nulls until a new session
 * is created.
 */
package com.evtetec.datg.novacorps.player.ext.openmeasurement

import android.view.View

import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementConstants.EventType
import com.iab.omid.library.disney.adsession.CreativeType
import com.iab.omid.library.disney.adsession.ImpressionType
import com.iab.omid.library.disney.adsession.Owner
import com.iab.omid.library.disney.adsession.AdEvents
import com.iab.omid.library.disney.adsession.AdSession
import com.iab.omid.library.disney.adsession.AdSessionConfiguration
import com.iab.omid.library.disney.adsession.AdSessionContext
import com.iab.omid.library.disney.adsession.Partner
import com.iab.omid.library.disney.adsession.VerificationScriptResource
import com.iab.omid.library.disney.adsession.media.MediaEvents
import com.iab.omid.library.disney.adsession.media.Position
import com.iab.omid.library.disney.adsession.media.VastProperties

import io.reactivex.Single

import java.net.URL

class OpenMeasurementTracker {

    companion object {
        private const val TAG = "OpenMeasurementTracker"
    }

    /**
     * All three are null before createAdSession's Single runs and again after either finish
     * method, and each OpenMeasurementEvent carries their current values.
     */
    private var adEvents: AdEvents? = null
    private var adSession: AdSession? = null
    private var mediaEvents: MediaEvents? = null

    /**
     * A break starting at 0 maps to PREROLL; any other start, such as 30, or a null break or
     * start, maps to MIDROLL, so POSTROLL is never produced.
     */
    private fun openMeasurementAdType(adBreak: AdBreak?): Position {
        return when (adBreak?.start) {
            0 -> Position.PREROLL
            else -> Position.MIDROLL
        }
    }

    /**
     * Properties default to a fresh empty set, so plain events carry no extra data.
     */
    private fun track(eventType: OpenMeasurementConstants.EventType, properties: EventProperties = EventProperties()) {
        Groot.log(
            OpenMeasurementEvent(
                "OpenMeasurementEvent",
                properties,
                eventType,
                adSession,
                adEvents,
                mediaEvents
            )
        )
    }

    internal fun adCompleteAndSessionFinish() {
        // Logged before the fields are cleared, so the event still carries the session objects it
        // ends.
        track(EventType.AD_AND_SESSION_FINISH)
        adSession = null
        adEvents = null
        mediaEvents = null
    }

    /**
     * These steps run when createAdSession is called; an IllegalArgumentException in any of them
     * is wrapped in OpenMeasurementException and passed to Single.error, skipping the remaining steps.
     */
    internal fun createAdSession(ad: Ad): Single<Unit> {
        val verificationResources = try {
            // A null adVerifications list gives an empty mutable list, so the configured resource
            // below can still be appended.
            val resources = ad.adVerifications?.map { VerificationScriptResource.createVerificationScriptResourceWithParameters(it.vendor, URL(it.javascriptResource), it.verificationParameters) }?.toMutableList() ?: mutableListOf()
            // The configured verification resource is added after the ad's own, and only when its
            // URL is non-empty.
            OpenMeasurement.configuration?.openMeasurementVerificationData?.let {
                if (it.verificationUrl.isNotEmpty()) {
                    val resource: VerificationScriptResource
                    // Parameters are passed only when both parameters and vendorKey are present;
                    // otherwise the resource is built from the URL alone.
                    if (it.parameters != null && it.vendorKey != null) {
                        resource = VerificationScriptResource.createVerificationScriptResourceWithParameters(it.vendorKey, URL(it.verificationUrl), it.parameters)
                    } else {
                        resource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(URL(it.verificationUrl))
                    }
                    resources.add(resource)
                }
            }
            resources
        } catch (e: IllegalArgumentException) {
            return Single.error(
                OpenMeasurementException(
                    "Error creating VerificationScriptResource: ${e.message}",
                    e
                )
            )
        }

        // Partner name, app version and the JavaScript service content all come from
        // OpenMeasurement.configuration, so a null configuration passes nulls here.
        val partner: AdSessionContext? = try {
            AdSessionContext.createNativeAdSessionContext(Partner.createPartner(OpenMeasurement.configuration?.partnerName, OpenMeasurement.configuration?.appVersion), OpenMeasurement.configuration?.javascriptServiceContent, verificationResources, null, "")
        } catch (e: IllegalArgumentException) {
            return Single.error(OpenMeasurementException("Error creating AdSessionContext: ${e.message}", e))
        }

        // Declares a video creative with a viewable impression, with native owners for both the
        // impression and media events.
        val configuration: AdSessionConfiguration? = try {
            AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO, ImpressionType.VIEWABLE, Owner.NATIVE, Owner.NATIVE, false)
        } catch (e: IllegalArgumentException) {
            return Single.error(
                OpenMeasurementException(
                    "Error creating AdSessionConfiguration: ${e.message}",
                    e
                )
            )
        }

        // Because of Single.fromCallable, these steps run only on subscription, and failures here
        // are logged rather than emitted, so the Single still succeeds with Unit.
        return Single.fromCallable {
            // Ad Session
            try {
                // When this throws, adSession keeps the value it already had, and the next two
                // steps go by that value.
                adSession = AdSession.createAdSession(configuration, partner)
            } catch (e: IllegalArgumentException) {
                Groot.error(TAG, "Error creating AdSession: ${e.message}")
            }
            // Media Events
            try {
                // Skipped when adSession is null or its adSessionId is null.
                if (adSession?.adSessionId != null) mediaEvents = MediaEvents.createMediaEvents(adSession)
            } catch (e: IllegalArgumentException) {
                Groot.error(TAG, "Error creating MediaEvents: ${e.message}")
            } catch (e: IllegalStateException) {
                Groot.error(TAG, "Error creating MediaEvents: ${e.message}")
            }
            // Ad Events
            try {
                // The same guard as for MediaEvents, so AdEvents is still created when MediaEvents
                // creation failed.
                if (adSession?.adSessionId != null) adEvents = AdEvents.createAdEvents(adSession)
            } catch (e: IllegalArgumentException) {
                Groot.error(TAG, "Error creating AdEvents: ${e.message}")
            } catch (e: IllegalStateException) {
                Groot.error(TAG, "Error creating AdEvents: ${e.message}")
            }
        }
    }

    /**
     * The message is stored under error_message and may be null.
     */
    internal fun error(message: String?) {
        val properties = EventProperties()
        properties.put("error_message", message)
        track(EventType.AD_SESSION_ERROR, properties)
    }

    /**
     * The ad view and its obstruction list, which may be null, travel in the event properties.
     */
    internal fun registerFriendlyObstructions(adView: View, friendlyObstructionViews: List<View>?) {
        val properties = EventProperties()
        properties.put("view", adView)
        properties.put("friendlyObstructionViews", friendlyObstructionViews)
        track(EventType.AD_SESSION_REGISTER_AD_VIEW, properties)
    }

    /**
     * Unlike adCompleteAndSessionFinish, this logs only AD_SESSION_FINISH before clearing the
     * fields.
     */
    internal fun sessionFinish() {
        track(EventType.AD_SESSION_FINISH)
        adSession = null
        adEvents = null
        mediaEvents = null
    }

    internal fun trackAdLoaded(adBreak: AdBreak) {
        try {
            // The media is always described as non-skippable and autoplaying, with only the
            // position taken from the break.
            val vProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, openMeasurementAdType(adBreak))
            val properties = EventProperties()
            properties.put("vProperties", vProperties)
            track(EventType.AD_EVENT_LOADED, properties)
        } catch (e: Exception) {
            Groot.error(TAG, "Error creating VastProperties: ${e.message}")
        }
    }

    /**
     * Duration and volume are passed through unchanged as Float values.
     */
    internal fun trackAdStart(duration: Float, volume: Float) {
        val properties = EventProperties()
        properties.put("duration", duration)
        properties.put("volume", volume)
        track(EventType.AD_EVENT_START, properties)
    }

    internal fun bufferFinish() {
        track(EventType.AD_EVENT_BUFFER_END)
    }

    internal fun bufferStart() {
        track(EventType.AD_EVENT_BUFFER_START)
    }

    internal fun firstQuartile() {
        track(EventType.AD_EVENT_FIRST_QUARTILE)
    }

    internal fun midpoint() {
        track(EventType.AD_EVENT_MIDPOINT)
    }

    internal fun thirdQuartile() {
        track(EventType.AD_EVENT_THIRD_QUARTILE)
    }

    internal fun trackAdImpression() {
        track(EventType.AD_EVENT_IMPRESSION)
    }

    internal fun trackSessionStart() {
        track(EventType.AD_SESSION_START)
    }

    /**
     * Public, unlike the lifecycle methods, so user actions can be reported from outside the
     * module.
     */
    fun trackUserClickThru() {
        track(EventType.AD_CLICK_THRU)
    }

    fun trackUserPause() {
        track(EventType.AD_EVENT_PAUSE)
    }

    fun trackUserResume() {
        track(EventType.AD_EVENT_RESUME)
    }
}
