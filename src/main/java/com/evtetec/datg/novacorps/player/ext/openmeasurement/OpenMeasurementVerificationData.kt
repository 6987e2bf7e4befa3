/*
 * Holds one verification script's URL, optional parameters and vendor key.
 */
package com.evtetec.datg.novacorps.player.ext.openmeasurement

data class OpenMeasurementVerificationData(val verificationUrl: String, val parameters: String?, val vendorKey: String?)
