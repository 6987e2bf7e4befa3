/*
 * Runs the app's startup steps as one RxJava Single and reduces their results to a single
 * StartupStatus. Links joined by flatMapStatus run in sequence, each subscribed only after the
 * previous one emits, while zipStatus groups wait for all their members. Each combination goes
 * through handleResult, so an optional update or warning from any step lasts to the end, unless a
 * step errors and fails the whole chain.
 */
package com.evtetec.datg.android.abc.startup

import android.annotation.SuppressLint
import com.evtetec.datg.android.abc.startup.steps.AppStartupTracker
import com.evtetec.datg.android.abc.startup.steps.ConfigLoader
import com.evtetec.datg.android.abc.startup.steps.DeviceTimeChecker
import com.evtetec.datg.android.abc.startup.steps.FavoriteListLoader
import com.evtetec.datg.android.abc.startup.steps.GeoChecker
import com.evtetec.datg.android.abc.startup.steps.InternetConnectivityChecker
import com.evtetec.datg.android.abc.startup.steps.OneIdChecker
import com.evtetec.datg.android.abc.startup.steps.OneTimePushNotificationEnabler
import com.evtetec.datg.android.abc.startup.steps.PreAuthorizedResourcesChecker
import com.evtetec.datg.android.abc.startup.steps.ProfileChecker
import com.evtetec.datg.android.abc.startup.steps.StartupStatus
import com.evtetec.datg.android.abc.startup.steps.TrackAppLaunchStep
import com.evtetec.datg.android.abc.startup.steps.VersionChecker
import com.evtetec.datg.android.abc.startup.steps.VideoProgressLoader
import io.reactivex.Single
import javax.inject.Inject

class SplashScreenInteractor @Inject constructor(
    private val internetConnectivityChecker: InternetConnectivityChecker,
    private val configLoader: ConfigLoader,
    private val versionChecker: VersionChecker,
    private val deviceTimeChecker: DeviceTimeChecker,
    private val geoChecker: GeoChecker,
    private val profileChecker: ProfileChecker,
    private val oneIdChecker: OneIdChecker,
    private val appStartupTracker: AppStartupTracker,
    private val videoProgressLoader: VideoProgressLoader,
    private val favoriteListLoader: FavoriteListLoader,
    private val oneTimePushNotificationEnabler: OneTimePushNotificationEnabler,
    private val preAuthorizedResourcesChecker: PreAuthorizedResourcesChecker,
    private val trackAppLaunchStep: TrackAppLaunchStep
) : SplashScreen.Interactor {

    @SuppressLint("CheckResult")
    override fun execute(): Single<StartupStatus> {
        // This stage emits only after favorites, video progress and the push enabler all succeed.
        val progressLoader = zipStatus(
            favoriteListLoader.execute(),
            videoProgressLoader.execute(),
            oneTimePushNotificationEnabler.execute()
        )
        // The progress stage is subscribed only after the profile and OneId results have both
        // arrived.
        val profileFlow = profileChecker.execute().flatMapStatus(oneIdChecker.execute()).flatMapStatus(progressLoader)
        val deviceChecker = zipStatus(deviceTimeChecker.execute(), preAuthorizedResourcesChecker.execute())
        // Zipping in the whole profile flow means this stage waits for version, geo and profile
        // checks alike.
        val versionGeoChecker = zipStatus(versionChecker.execute(), geoChecker.execute(), profileFlow)

        // Main order: launch tracking, connectivity, config, the version/geo/profile stage, device
        // checks, then startup tracking.
        val flowChecker = trackAppLaunchStep.execute()
            .flatMapStatus(internetConnectivityChecker.execute())
            .flatMapStatus(configLoader.execute())
            .flatMapStatus(versionGeoChecker)
            .flatMapStatus(deviceChecker)
            .flatMapStatus(appStartupTracker.execute())
        // The chain runs once, for its first subscriber; later subscribers get the same status or
        // the same error replayed.
        return flowChecker.cache()
    }

    // An optional update wins over a warning; otherwise the last result is kept.
    private fun handleResult(vararg result: StartupStatus): StartupStatus {
        // Example: (Warning, OptionalUpdate) gives OptionalUpdate; (Warning, X) with X not an
        // update gives Warning. Callers pass two or three values, so last() never sees an empty
        // array.
        return result.firstOrNull { it is StartupStatus.OptionalUpdate } ?: result.firstOrNull { it is StartupStatus.Warning } ?: result.last()
    }

    /**
     * The accumulated status from the receiver is merged with the next step's status, carrying it
     * down the chain.
     */
    private fun Single<out StartupStatus>.flatMapStatus(startupStatus: Single<out StartupStatus>): Single<StartupStatus> =
        this.flatMap { result1 -> startupStatus.map { result2 -> handleResult(result1, result2) } }

    private fun zipStatus(status1: Single<out StartupStatus>, status2: Single<out StartupStatus>, status3: Single<out StartupStatus>? = null): Single<StartupStatus> {
        if (status3 == null)
            return Single.zip(status1, status2) { result1, result2 -> handleResult(result1, result2) }
        return Single.zip(status1, status2, status3) { result1, result2, result3 -> handleResult(result1, result2, result3) }
    }
}
