/*
 * Turns the update check into a startup result: the Single succeeds with Unit when no update is
 * reported and fails with UpdateAvailable otherwise, after logging how long the check took.
 */
package com.evtetec.datg.android.androidtv.startup

import android.content.Context

import com.evtetec.datg.android.androidtv.startup.exceptions.UpdateAvailable
import com.evtetec.datg.groot.Groot

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

/**
 * This class determines if an update is necessary.
 */
@Singleton
class CheckUpdateStep @Inject constructor(private val context: Context) : StartupStep() {

    var startTime: Long = 0

    override fun execute(): Single<Unit> {
        startTime = System.currentTimeMillis()
        return Startup.isUpdateAvailable(context).map { (isUpdateAvailable, isMandatory) ->
            Groot.debug("StartupSteps", "---Finished Check Update Step - Duration: ${System.currentTimeMillis() - startTime}---")
            when {
                // Mandatory is tested first, so a result with both flags true raises
                // UpdateAvailable(true). Throwing inside map makes the returned Single fail with
                // that exception.
                isMandatory -> throw UpdateAvailable(true)
                isUpdateAvailable -> throw UpdateAvailable(false)
                else -> Unit
            }
        }
    }

}
