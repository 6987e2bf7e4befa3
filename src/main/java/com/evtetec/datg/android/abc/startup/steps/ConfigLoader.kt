/*
 * Startup step that loads the configuration through the startup service. It fails with a
 * StartupError when the response code is above 200 and otherwise reports Success. Errors raised by
 * the service call reach the caller unchanged.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.startup.StartupError
import com.evtetec.datg.groot.Groot
import io.reactivex.Single
import java.net.HttpURLConnection

class ConfigLoader(
    private val startupService: Startup.Service
) : StartupStep {

    override fun execute(): Single<out StartupStatus> {
        var startTime = 0L
        // defer postpones both the service call and the start time until subscription.
        return Single.defer {
            startTime = System.currentTimeMillis()
            startupService.initializeConfig()
        }
            .flatMap { config ->
                Groot.debug("StartupSteps", "---Finished ConfigLoader (config) Step - Duration: ${System.currentTimeMillis() - startTime}---")
                // Only codes above 200 fail, so 201 or 404 yields a StartupError while 200 or
                // lower yields Success.
                if (config.code > HttpURLConnection.HTTP_OK) {
                    Groot.debug(
                        "StartupSteps",
                        "--Finished ConfigLoader Step, response code: ${config.code}--"
                    )
                    Single.error(StartupError())
                } else {
                    Single.just(StartupStatus.Success)
                }
            }
    }
}
