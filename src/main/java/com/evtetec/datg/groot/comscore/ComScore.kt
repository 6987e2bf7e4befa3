/*
 * Configures and starts the comScore analytics SDK from a ComScoreConfiguration, then lets the
 * consent label change later. load stores the configuration and clears isStarted. It then
 * registers a publisher, sets the app name and usage update mode, and starts the SDK. isStarted
 * turns true only if that whole sequence finishes without a LinkageError. updateUserConsent and
 * ComScoreWriter both check isStarted, so nothing reaches the SDK before a successful load.
 */
package com.evtetec.datg.groot.comscore

import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.comscore.UsagePropertiesAutoUpdateMode
import com.evtetec.datg.groot.Groot

/**
 * Holds the comScore set-up: the publisher and whether the SDK started.
 */
object ComScore {

    private const val TAG = "ComScore"
    /**
     * ComScoreMeasurement reuses this name as KEY_USER_CONSENT, so the key the writer reads and
     * the label persisted here always match.
     */
    internal const val LABEL_USER_CONSENT = "cs_ucfr"

    @Volatile
    var configuration: ComScoreConfiguration? = null
        private set

    @Volatile
    var isStarted: Boolean = false
        private set

    internal fun load(configuration: ComScoreConfiguration) {
        this.configuration = configuration
        // Cleared before the attempt, so a reload that fails leaves isStarted false rather than
        // keeping the earlier start.
        isStarted = false
        try {
            // A null consent gives an empty map, so no consent label is set; a consent of "1"
            // gives a one-entry map under LABEL_USER_CONSENT.
            val labels = configuration.userConsent?.let { mapOf(LABEL_USER_CONSENT to it) } ?: emptyMap()
            val publisher = PublisherConfiguration.Builder()
                .publisherId(configuration.publisherId)
                .persistentLabels(labels)
                .keepAliveMeasurement(configuration.keepAliveInBackground)
                .build()
            Analytics.getConfiguration().apply {
                addClient(publisher)
                setApplicationName(configuration.appName)
                // Background updates happen only when isTv is false and keepAliveInBackground is
                // true; every other combination measures in the foreground only.
                setUsagePropertiesAutoUpdateMode(
                    if (configuration.isTv || !configuration.keepAliveInBackground) UsagePropertiesAutoUpdateMode.FOREGROUND_ONLY
                    else UsagePropertiesAutoUpdateMode.FOREGROUND_AND_BACKGROUND)
            }
            Analytics.start(configuration.context.applicationContext)
            isStarted = true
        } catch (e: LinkageError) {
            // The SDK's native library is not available on this platform.
            Groot.error(TAG, "comScore could not start: $e")
        }
    }

    /**
     * Sets the user's consent label ("1" or "0") for every later measurement.
     */
    internal fun updateUserConsent(consent: String) {
        if (!isStarted) return
        val publisherId = configuration?.publisherId ?: return
        // If the lookup returns null the label is not set, but the hidden event below is still
        // sent.
        Analytics.getConfiguration().getPublisherConfiguration(publisherId)?.setPersistentLabel(LABEL_USER_CONSENT, consent)
        Analytics.notifyHiddenEvent()
    }
}
