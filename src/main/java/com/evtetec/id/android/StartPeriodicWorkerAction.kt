package com.evtetec.id.android

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.p
import androidx.work.u

/**
 * The same fixed work name is used on every run.
 */
internal class StartPeriodicWorkerAction(private val request: p) : (Context) -> Unit {
    override fun invoke(context: Context) {
        u
            .d(context)
            .c(
                "com.oneid.scalpPeriodicWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                request
            )
    }
}
