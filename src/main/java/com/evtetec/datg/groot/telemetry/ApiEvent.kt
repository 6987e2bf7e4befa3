/*
 * Records network responses as low-priority "api_event" telemetry. The Response overload reads
 * node, data center, availability zone and trace id from the response headers and converts
 * duration and content length with toInt(). It then passes everything to the field overload, which
 * skips matching URLs and otherwise tracks one property set.
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.telemetry.TelemetryEvent.Priority
import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.rocket.Response

class ApiEvent : TelemetryLogEvent(ID, Priority.LOW) {

    companion object {
        private const val ID = "api_event"
    }

    fun response(response: Response) {
        // If headers is null, the safe call makes all four header values null, and they are still
        // sent as null properties.
        val node: String? = response.headers?.get("node")
        val dataCenter: String? = response.headers?.get("data_center")
        val availabilityZone: String? = response.headers?.get("availability_zone")
        val traceId: String? = response.headers?.get("X-DATG-Trace-Id")
        response(
            response.code,
            response.requestUrl,
            response.duration.toInt(),
            response.contentLength.toInt(),
            node,
            dataCenter,
            availabilityZone,
            traceId
        )
    }

    fun response(
        code: Int,
        requestUrl: String,
        duration: Int,
        size: Int,
        node: String?,
        dataCenter: String?,
        availabilityZone: String?,
        traceId: String?
    ) {
        // The match is case-insensitive and can be anywhere in the URL, so a URL such as
        // ".../TELEMETRY/v1" returns without tracking anything.
        val exclude = "telemetry"
        if (requestUrl.contains(exclude, ignoreCase = true)) return

        track(EventProperties().apply {
            put("event_type", "api_event")
            // The status code is sent as a string, so 404 becomes "404".
            put("response_status", code.toString())
            put("request_url", requestUrl)
            put("response_duration", duration)
            put("response_size", size)
            put("node", node)
            put("data_center", dataCenter)
            put("availability_zone", availabilityZone)
            put("trace_id", traceId)
        })
    }
}
