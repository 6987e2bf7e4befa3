/*
 * Drives the debug settings screen: refresh shows the current environment, and resetDebugSettings
 * flips between PROD and QA, wipes stored preferences and local video progress, then exits the
 * process. Preference writes use commit so they reach disk before the asynchronous clearing ends
 * the app.
 */
package com.evtetec.dtci.android.debugsettings

import android.annotation.SuppressLint
import android.content.Context
import android.preference.PreferenceManager
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Named
import kotlin.system.exitProcess

class DebugSettingsPresenter(
    private val view: DebugSettingsFragment,
    private val debugSettings: DebugSettings,
    private val context: Context,
    private val localDataSource: VideoProgressDataSource,
    @Named("DebugSettingsOnEnvironmentToggle") private val onEnvironmentToggle: Completable?
) {

    fun refresh() {
        logEnvironment()
    }

    @SuppressLint("ApplySharedPref", "CheckResult")
    fun resetDebugSettings() {
        // The new value is stored in DebugSettings' own preference file, so the clears below leave
        // it in place; any value other than PROD becomes PROD.
        debugSettings.environment =
            if (debugSettings.environment == Environment.PROD) Environment.QA else Environment.PROD

        PreferenceManager
            .getDefaultSharedPreferences(context)
            .edit()
            .clear()
            .commit()

        KylnInternalStorage(
            ".datg_preference",
            context.applicationContext
        ).clear()

        context.getSharedPreferences(
            "ReboardingSharePreferences",
            Context.MODE_PRIVATE
        ).edit()
            .clear()
            .commit()

        // concatArray runs the toggle first and starts clearing progress only after the toggle
        // completes; without a toggle, only the clearing runs.
        val clearProgress = onEnvironmentToggle?.let {
            Completable.concatArray(it, localDataSource.clearAllProgress())
        } ?: localDataSource.clearAllProgress()

        clearProgress
            .subscribeOn(Schedulers.io())
            .subscribe(
                { exitApp() },
                { onClearProgressError(it) }
            )
    }

    private fun logEnvironment() {
        view.showEnvironment("Environment: ${debugSettings.environment.value}")
    }

    companion object {
        /**
         * The error is logged and the app still exits, so a reset ends the process once the chain
         * terminates either way.
         */
        private fun onClearProgressError(error: Throwable) {
            Groot.warn("DebugSettingsPresenter", "Error clearing local video progress", error)
            exitApp()
        }

        private fun exitApp() {
            exitProcess(0)
        }
    }
}
