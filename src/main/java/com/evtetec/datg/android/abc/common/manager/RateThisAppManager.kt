/*
 * Decides whether to ask the user to rate the app and records the user's answer. The decision
 * combines a config switch, flags and counters from the user config repository, whole days since
 * the package was last updated, and the sign-in state, and every one of these conditions must
 * hold. An opt-out is stored against the build number passed in, so it stops counting once that
 * number differs.
 */
package com.evtetec.datg.android.abc.common.manager

import android.content.Context
import android.content.pm.PackageManager
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.extensions.isRateThisAppEnabled
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import java.util.concurrent.TimeUnit

class RateThisAppManager(private val context: Context,
                         private val authenticationManager: AuthenticationManager,
                         private val userConfigRepository: UserConfigRepository,
                         private val appBuildNumber: String) {

    /**
     * Counts whole days, rounded down, so 47 hours gives 1. When the package lookup fails,
     * lastUpdate returns 0, and the difference is then measured from the epoch.
     */
    private fun getNumberOfDaysSinceUpdate(): Long {
        val numberOfDaysSinceCurrentUpdate = System.currentTimeMillis() - lastUpdate()
        return TimeUnit.MILLISECONDS.toDays(numberOfDaysSinceCurrentUpdate)
    }

    private fun lastUpdate(): Long {
        try {
            val firstTimeInstalled = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            return context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return 0L
    }

    /**
     * The log lines evaluate each check once before the return evaluates them again. The && chain
     * stops at the first condition that fails. For example, a config switch that is on, no rating,
     * no opt-out, 1 day, 4 launches, 2 episodes and a signed-in user give true, while 3 launches
     * give false.
     */
    fun shouldDisplayDialog(): Boolean {
        Groot.info(TAG, "--- is user opt out = ${isUserOptOutOfRatingTheApp()}")
        Groot.info(TAG, "--- app has been rated by user = ${userConfigRepository.hasThisAppBeenRated()}")
        Groot.info(TAG,"--- enabled by config = ${Guardians.isRateThisAppEnabled}")
        Groot.info(TAG, "--- number of days = ${getNumberOfDaysSinceUpdate()}")
        Groot.info(TAG,"--- number of launches = ${userConfigRepository.getSoftLaunchNumber()}")
        Groot.info(TAG,"--- number of watched episodes = ${userConfigRepository.getFullEpisodesWatchedNumber()}")

        Groot.debug(TAG,"--- authenticated = ${authenticationManager.isAuthenticated()}")

        return (Guardians.isRateThisAppEnabled
                && !userConfigRepository.hasThisAppBeenRated()
                && !isUserOptOutOfRatingTheApp()
                && getNumberOfDaysSinceUpdate() >= MIN_NUMBER_OF_DAYS
                && userConfigRepository.getSoftLaunchNumber() >= MIN_NUMBER_OF_LAUNCHES
                && userConfigRepository.getFullEpisodesWatchedNumber() >= MIN_NUMBER_OF_EPISODES_WATCHED
                && authenticationManager.isAuthenticated())
    }

    /**
     * Compares the stored build string with this build's number. A value stored by a different
     * build does not match, so that user counts as not opted out.
     */
    fun isUserOptOutOfRatingTheApp(): Boolean {
        return userConfigRepository.getAppVersionUserOptOutOfRatingThisApp().equals(appBuildNumber)
    }

    fun optOutOfRatingThisApp() {
        userConfigRepository.saveAppVersionUserOptOutOfRatingThisApp(appBuildNumber)
    }

    fun setThisAppHasBeenRated() {
        userConfigRepository.saveThisAppBeenRatedState(true)
    }

    companion object {
        /**
         * Each threshold is an inclusive lower bound, compared with >= in shouldDisplayDialog.
         */
        val MIN_NUMBER_OF_DAYS = 1
        val MIN_NUMBER_OF_LAUNCHES = 4
        val MIN_NUMBER_OF_EPISODES_WATCHED = 2
        private const val TAG = "RateThisAppManager"
    }
}
