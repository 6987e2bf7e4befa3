/*
 * Startup step that compares the device clock with the server time from the stored geo status and
 * turns a mismatch into a Warning with a localized message. Without a valid geo status or a server
 * time, the check is skipped and counted as valid.
 */
package com.evtetec.datg.android.abc.startup.steps

import android.content.Context
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Check device time against server.
 *
 * If there is an error, it is skipped silently and the step succeeds.
 */
class DeviceTimeChecker(
    private val context: Context,
    private val startupService: Startup.Service,
    private val geoStatusRepository: GeoStatusRepository,
    private val ioScheduler: Scheduler = Schedulers.io()
) : StartupStep {

    override fun execute(): Single<out StartupStatus> {
        // This is taken when execute is called, so the logged duration includes any time before
        // subscription.
        val startTime = System.currentTimeMillis()
        return Single.just(StartupStatus.Success)
            .flatMap {
                Groot.debug("StartupSteps", "---Start DeviceTimeChecker Step---")
                hasGeoStatus()
            }
            .flatMap { hasGeoStatus ->
                if (hasGeoStatus) {
                    val serverTime = geoStatusRepository.geoStatus?.geo?.serverTime
                    // geoStatus is read again here, so a null at any level is treated like a
                    // missing server time and counts as valid. Otherwise checkTime decides whether
                    // the clock is valid.
                    serverTime?.let { startupService.checkTime(it) } ?: Single.just(true)
                } else {
                    Single.just(true)
                }
            }
            .flatMap { valid ->
                Groot.debug(
                    "StartupSteps",
                    "---Finished DeviceTimeChecker Step - Duration: ${System.currentTimeMillis() - startTime}---"
                )

                if (valid) {
                    Single.just(StartupStatus.Success)
                } else {
                    Single.just(StartupStatus.Warning(getMessage()))
                }
            }
            .onErrorResumeNext { Single.just(StartupStatus.Success) }
            .subscribeOn(ioScheduler)
    }

    private fun getMessage(): String = context.getString(R.string.device_time_incorrect_warning_message)

    /**
     * hasValidGeoStatus is read when this is called, which happens inside the first flatMap, so
     * the value is taken at subscription time.
     */
    private fun hasGeoStatus(): Single<Boolean> = Single.just(geoStatusRepository.hasValidGeoStatus)
}
