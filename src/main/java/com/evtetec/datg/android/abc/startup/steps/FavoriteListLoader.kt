/*
 * Runs the startup step that loads the remote favorite list through the profile manager and emits
 * success whether or not the load fails, logging the error on failure and the duration when it
 * finishes; work is subscribed on the injected scheduler, the IO pool by default.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.groot.Groot
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class FavoriteListLoader(
        private val profileManager: Profile.Manager,
        private val subscribeOn: Scheduler = Schedulers.io()
) : StartupStep {

    override fun execute(): Single<out StartupStatus> {
        var startTime = 0L
        // Deferring starts the timer and the load only at subscription, so each subscription
        // starts a fresh load and the logged duration counts from that point.
        return Single.defer {
            startTime = System.currentTimeMillis()
            Groot.debug(TAG, "---Start FavoriteListLoader Step---")
            profileManager.loadRemoteFavoriteList().toSingleDefault(StartupStatus.Success)
        }.onErrorReturn {
            Groot.error(TAG, "---Error FavoriteListLoader Step---", it)
            // a failure is logged and the startup continues
            StartupStatus.Success
        }.doOnSuccess {
            Groot.debug(TAG, "---Finished FavoriteListLoader Step - Duration: ${System.currentTimeMillis() - startTime}---")
        }.subscribeOn(subscribeOn)
    }
}
