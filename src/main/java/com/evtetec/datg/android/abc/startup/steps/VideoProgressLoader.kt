/*
 * Syncs video history through the profile manager as a startup step on the given scheduler.
 * Failures are logged and replaced by Success, and completion is logged with the elapsed time.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.groot.Groot

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class VideoProgressLoader(
        private val profileManager: Profile.Manager,
        private val subscribeOn: Scheduler = Schedulers.io()
) : StartupStep {

    override fun execute(): Single<out StartupStatus> {
        // Set inside defer, so timing starts at subscription; each subscription overwrites this
        // shared captured variable.
        var startTime = 0L
        return Single.defer {
            startTime = System.currentTimeMillis()
            Groot.debug("StartupSteps", "---Start VideoProgressLoader Step---")
            profileManager.syncVideoHistory().toSingleDefault(StartupStatus.Success)
        }.onErrorReturn {
            Groot.error("StartupSteps", "---Error VideoProgressLoader Step---", it)
            StartupStatus.Success
        }.doOnSuccess {
            Groot.debug("StartupSteps", "---Finished VideoProgressLoader Step - Duration: ${System.currentTimeMillis() - startTime}---")
        }.subscribeOn(subscribeOn)
    }

}
