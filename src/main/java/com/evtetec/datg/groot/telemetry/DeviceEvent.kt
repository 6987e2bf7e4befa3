/*
 * Holds device and app identity as the defaults of a high-priority "device_event". deviceDetected
 * then tracks only the user agent as extra properties. The constructor parameters are not kept as
 * properties; they are only copied into defaults.
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.telemetry.TelemetryEvent.Priority
import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.rocket.Rocket

class DeviceEvent(
    deviceId: String,
    brandId: String,
    deviceFamily: String,
    deviceModel: String,
    operatingSystem: String,
    osVersion: String,
    screenResolution: String,
    appName: String,
    appVersion: String,
    appBuildNumber: String,
    environment: Environment,
    advertiserId: String?,
    vendorId: String?,
    appId: String
) : TelemetryLogEvent(ID, Priority.HIGH) {

    companion object {
        private const val ID = "device_event"
    }

    init {
        defaults = EventProperties().apply {
            put("event_type", ID)
            put("device_id", deviceId)
            put("brand_id", brandId)
            put("device_family", deviceFamily)
            put("device_model", deviceModel)
            put("os", operatingSystem)
            put("os_version", osVersion)
            put("screen_resolution", screenResolution)
            put("app_name", appName)
            put("app_version", appVersion)
            put("app_build_number", appBuildNumber)
            // The stored value is the result of appEnvironment(), not the Environment value
            // itself.
            put("environment", environment.appEnvironment())
            // advertiserId and vendorId may be null, and they are put into the defaults as null.
            put("advertiser_id", advertiserId)
            put("vendor_id", vendorId)
            put("app_id", appId)
        }
    }

    fun deviceDetected() {
        track(EventProperties().apply {
            // The user agent is read each time deviceDetected runs, not when the object is
            // constructed.
            put("user_agent", Rocket.getDefaultUserAgent())
        })
    }
}
