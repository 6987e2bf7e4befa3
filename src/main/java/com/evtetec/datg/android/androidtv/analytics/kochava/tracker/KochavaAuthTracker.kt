/*
 * Sends the two sign-in events to Kochava, each interface call mapping to one KochavaMeasurement
 * call; a new measurement is made when none is passed.
 */
package com.evtetec.datg.android.androidtv.analytics.kochava.tracker

import com.evtetec.datg.android.androidtv.analytics.kochava.Kochava
import com.evtetec.datg.groot.kochava.KochavaMeasurement

class KochavaAuthTracker(private val measurement: KochavaMeasurement = KochavaMeasurement()) : Kochava.AuthTracker {

    override fun trackMvpdSignInSuccess() = measurement.mvpdSignInSuccess()

    override fun trackOneIdRegistrationSuccess() = measurement.registrationSuccess()
}
