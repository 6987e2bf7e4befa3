/*
 * Runs the profile part of startup as one Single: it checks the profile, sets a preference, syncs
 * all video progress, then optionally checks OneId, ending in Unit. Errors from any of these
 * stages are tracked, logged and turned into a normal Unit result, so this step does not fail the
 * surrounding startup chain. The time from execute to completion is logged at the end.
 */
package com.evtetec.datg.android.androidtv.startup

import android.content.Context
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.getOneIdEnabled
import com.evtetec.datg.android.androidtv.lifecycle.AppLifecycleCallback
import com.evtetec.datg.android.androidtv.profile.ProfileManager
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.milano.auth.oneid.checkOneId
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.profile.Profile
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.Single

@Singleton
internal class ProfileStep @Inject constructor(
    private val videoProgressManager: VideoProgressManager,
    private val analyticsTracker: AnalyticsTracker,
    private val context: Context,
    private val oneIdManager: OneIdManager,
    private val lifecycleCallback: AppLifecycleCallback,
    private val profileManager: ProfileManager
) : StartupStep() {

    /**
     * Set on every execute call and read by the final log. Because the class is a singleton,
     * overlapping executes share this one value.
     */
    var startTime: Long = 0

    override fun execute(): Single<Unit> {
        startTime = System.currentTimeMillis()
        // setPreference runs only once checkProfile succeeds. Its result is discarded, because the
        // following flatMap ignores its input.
        return Profile.checkProfile()
            .map { profileManager.setPreference(true) }
            .flatMap { videoProgressManager.syncAllProgress() }
            .setUpOneId()
            .onErrorReturn {
                // An Oops from upstream keeps its own codes; any other throwable is wrapped with
                // the profile-check codes before tracking.
                val oops = it as? Oops ?: Oops(
                    "Profile request failed",
                    it,
                    Component.NEBULA_PROFILE,
                    Element.STARTUP_PROFILE_CHECK,
                    ErrorCode.DEFAULT
                )
                analyticsTracker.trackGenericError(oops)
                Groot.warn("ProfileStep", "Profile request failed: $it")
            }
            .map { Groot.debug("StartupSteps", "---Finished Profile Step - Duration: ${System.currentTimeMillis() - startTime}---") }
    }

    /**
     * The receiver always runs first: checkOneId chains onto it when Guardians.oneIdEnabled is
     * true, otherwise the receiver's result is mapped to Unit.
     */
    private fun <T> Single<T>.setUpOneId(): Single<Unit> =
        if (Guardians.getOneIdEnabled()) {
            // The OneId flag is read when execute builds the chain, not when the chain is
            // subscribed. A OneId failure is tracked and swallowed here, so it never reaches the
            // profile error handler in execute.
            checkOneId(context, oneIdManager)
                .map { lifecycleCallback.oneIdManager = oneIdManager }
                .onErrorReturn {
                    val oops = it as? Oops ?: Oops(
                        "OneId request failed",
                        it,
                        Component.NOVA_CORPS_ONE_ID,
                        Element.ONE_ID_REFRESH_AUTH_REQUEST,
                        ErrorCode.ONE_ID_REFRESH_ONE_ID_TOKEN
                    )
                    analyticsTracker.trackGenericError(oops)
                    Groot.warn("ProfileStep", "OneId request failed: $it")
                }
        } else {
            Groot.debug("ProfileStep", "OneId is not enabled")
            map { Unit }
        }
}
