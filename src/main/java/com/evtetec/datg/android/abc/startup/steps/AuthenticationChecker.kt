/*
 * Startup step that checks authentication status on the io scheduler. On success it starts a
 * background metadata fetch for authenticated users and does not wait for it. A
 * DistributorNotAvailableError becomes a Warning whose localized message names the distributor.
 * Any other error becomes Success.
 */
package com.evtetec.datg.android.abc.startup.steps

import android.content.Context
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.DistributorNotAvailableError
import com.evtetec.datg.groot.Groot
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AuthenticationChecker(
    private val context: Context,
    private val authenticationManager: AuthenticationManager,
    private val ioScheduler: Scheduler = Schedulers.io()
) : StartupStep {

    override fun execute(): Single<out StartupStatus> {

        // This is taken when execute is called, not at subscription, so the logged duration
        // includes any delay before subscribing.
        val startTime = System.currentTimeMillis()

        return Single.just(StartupStatus.Success)
            .flatMap {
                Groot.debug("StartupSteps", "---Start AuthenticationChecker Step---")
                authenticationManager.checkAuthenticationStatus()
            }
            .flatMap {
                Groot.debug("StartupSteps", "---Finished AuthenticationChecker Step - Duration: ${System.currentTimeMillis() - startTime}---")
                // The cast widens the type to StartupStatus so that the onErrorResumeNext branch
                // can return a Warning.
                Single.just(StartupStatus.Success as StartupStatus)
            }
            .doAfterSuccess { loadMetadataInBackground() }
            .onErrorResumeNext {
                if (it is DistributorNotAvailableError) {
                    Single.just(StartupStatus.Warning(getDistributorNoLongerAvailableMessage(it.distributorName)))
                } else {
                    Single.just(StartupStatus.Success)
                }
            }
            .subscribeOn(ioScheduler)
    }

    private fun loadMetadataInBackground() {
        if (authenticationManager.isAuthenticated()) {
            val startTime = System.currentTimeMillis()
            // The fetch is subscribed on the main thread and its results are handled on io. Its
            // Disposable is not kept, so the fetch keeps running after the startup chain
            // completes, and its errors are only logged.
            authenticationManager.fetchMetadata()
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Groot.debug(
                            "StartupSteps",
                            "---Finished loading metadata - Duration: ${System.currentTimeMillis() - startTime}---"
                        )
                    },
                    {
                        Groot.error("StartupSteps", "---Error loading metadata: ${it.message}---")
                    }
                )
        }
    }

    /**
     * name may be null, and it is passed to the string resource as a format argument.
     */
    private fun getDistributorNoLongerAvailableMessage(name: String?): String =
        context.getString(R.string.distributor_no_longer_available_error_message, name)
}
