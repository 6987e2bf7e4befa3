/*
 * Schedules the given periodic request with WorkManager under one fixed unique name. The REPLACE
 * policy means each run of this action replaces any work already queued under that name.
 */
package com.evtetec.id.android

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

internal class StartPeriodicWorkerAction(private val request: PeriodicWorkRequest) : (Context) -> Unit {
    override fun invoke(context: Context) {
        WorkManager
            .getInstance(context)
            .enqueueUniquePeriodicWork(
                "com.oneid.scalpPeriodicWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                request
            )
    }
}
