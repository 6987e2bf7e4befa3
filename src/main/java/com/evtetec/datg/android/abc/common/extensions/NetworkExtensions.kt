/*
 * Reads the network country ISO code from the telephony service. If the lookup or the cast to
 * TelephonyManager throws, it logs the failure and returns an empty string.
 */
package com.evtetec.datg.android.abc.common.extensions

import android.content.Context
import android.telephony.TelephonyManager

import com.evtetec.datg.groot.Groot

fun Context.getNetworkCountryCode(): String {
    return try {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager.networkCountryIso
    } catch (e: Exception) {
        Groot.error("Could not get country code from the network")
        ""
    }
}
