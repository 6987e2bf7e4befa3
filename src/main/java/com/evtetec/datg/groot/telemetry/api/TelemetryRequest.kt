/*
 * Sends telemetry events as a JSON POST to the given URL. sendEvents serializes the events through
 * TelemetryParams, logs the URL and the event count, then builds a Rocket request with JSON
 * headers and the body. It returns the Single that Rocket's create produces, and the caller
 * handles the response.
 */
package com.evtetec.datg.groot.telemetry.api

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.telemetry.TelemetryFileData
import com.evtetec.datg.rocket.RequestBody
import com.evtetec.datg.rocket.Response
import com.evtetec.datg.rocket.Rocket
import io.reactivex.Single

class TelemetryRequest {

    companion object {
        private const val TAG = "TelemetryRequest"

        @JvmStatic
        fun sendEvents(events: List<TelemetryFileData>, url: String): Single<Response> {
            val telemetryParams = TelemetryParams(events)

            val jsonString = telemetryParams.toJson()
            Groot.debug(TAG, "Telemetry web service url is: $url")
            // The logged count is the size of the input list, which includes any unnamed events
            // that TelemetryParams drops from the body.
            Groot.debug(TAG, "Sending ${events.size} events.")

            return Rocket.post(url)
                    .header("Accept", "*/*")
                    .header("Content-Type", "application/json; charset=UTF-8")
                    .header("Accept-Encoding", "gzip,deflate")
                    .body(jsonString, RequestBody.Type.JSON )
                    .create()
        }
    }
}
