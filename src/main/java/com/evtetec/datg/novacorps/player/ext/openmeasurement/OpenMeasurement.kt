/*
 * Holds the most recent configuration passed to load and activates the OM SDK with its application
 * context. Activation failures and rejected versions are logged rather than thrown.
 */
package com.evtetec.datg.novacorps.player.ext.openmeasurement

import com.evtetec.datg.groot.Groot
import com.iab.omid.library.disney.Omid

object OpenMeasurement {

    var configuration: OpenMeasurementConfiguration? = null
    private const val TAG = "OpenMeasurement"

    fun load(configuration: OpenMeasurementConfiguration) {
        // Stored before activation, so it stays set even when activation fails.
        this.configuration = configuration

        try {
            // Activate the OM SDK, then verify that it is active
            Omid.activate(configuration.applicationContext)

            if (!Omid.isActive()) {
                Groot.error(TAG, "OM SDK failed to activate.")
            }
        } catch (e: IllegalArgumentException) {
            Groot.error(TAG, "Invalid Omid version. " + e.message)
        }
    }
}
