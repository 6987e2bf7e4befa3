/*
 * Receives the install attribution once Kochava has retrieved it.
 */
package com.evtetec.datg.groot.kochava

interface KochavaAttributionListener {

    fun onAttributionReceived(attributionResponse: KochavaAttributionResponse)
}
