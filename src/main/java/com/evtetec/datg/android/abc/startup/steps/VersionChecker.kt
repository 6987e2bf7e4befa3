/*
 * Maps the service's update status to a startup status on the IO scheduler: no update gives
 * Success, optional gives OptionalUpdate, and forced gives an error.
 */
package com.evtetec.datg.android.abc.startup.steps

import android.content.Context

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class VersionChecker(
        private val context: Context,
        private val startupService: Startup.Service,
        private val ioScheduler: Scheduler = Schedulers.io()
) : StartupStep {

    override fun execute(): Single<out StartupStatus> =
        startupService.checkUpdateStatus(context).map { updateStatus ->
            when (updateStatus) {
                UpdateStatus.NONE -> StartupStatus.Success
                UpdateStatus.OPTIONAL -> StartupStatus.OptionalUpdate
                // Throwing inside map turns the Single into an error carrying ForceUpdateNeeded;
                // this step has no fallback to Success.
                UpdateStatus.FORCED -> throw ForceUpdateNeeded()
            }
        }.subscribeOn(ioScheduler)

}
