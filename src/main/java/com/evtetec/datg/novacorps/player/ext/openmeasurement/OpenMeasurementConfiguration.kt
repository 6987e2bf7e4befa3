/*
 * Carries the settings the OM SDK integration needs and plugs them into Groot. Its configure step
 * passes this object to OpenMeasurement.load. Its only writer is an OpenMeasurementWriter, and it
 * has no formatters. The companion builds an instance asynchronously by downloading the OM
 * JavaScript service and storing the response body as javascriptServiceContent.
 */
package com.evtetec.datg.novacorps.player.ext.openmeasurement

import android.app.Application
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer
import com.evtetec.datg.rocket.Rocket
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class OpenMeasurementConfiguration(val appVersion: String, val partnerName: String,
                                   val javascriptServiceContent: String?, val applicationContext: Application,
                                   val openMeasurementVerificationData: OpenMeasurementVerificationData?) :
        GrootConfiguration(LogLevel.OPEN_MEASUREMENT) {

    /**
     * Delegates to OpenMeasurement.load, which keeps this object as the shared configuration and
     * activates the SDK.
     */
    override fun configure() {
        OpenMeasurement.load(this)
    }

    override fun createFormatters(): List<Formatter> {
        return emptyList()
    }

    override fun createWriters(): List<Writer> {
        return listOf(OpenMeasurementWriter())
    }

    companion object {

        private const val TAG = "OpenMeasurementConfigCreator"
        /**
         * Milliseconds, so the whole fetch and build chain errors out after 10 seconds.
         */
        private const val DEFAULT_TIMEOUT = 10000L

        /**
         * A request failure or timeout is logged and then still delivered to the subscriber as an
         * error, so the caller must handle it. The Single never falls back to a configuration
         * without the service content.
         */
        fun createJavascriptService(omJavascriptServiceURL: String, appVersion: String, partnerName: String, applicationContext: Application, data: OpenMeasurementVerificationData?): Single<OpenMeasurementConfiguration> {

            // Fetch on the io scheduler, deliver on the main thread
            return Rocket.get(omJavascriptServiceURL)
                    .create()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { response ->
                        OpenMeasurementConfiguration(appVersion, partnerName, response.stringBody, applicationContext, data)
                    }
                    .timeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .doOnError { Groot.error(TAG, "Error while fetching Open Measurement javascript service.", it) }

        }
    }
}
