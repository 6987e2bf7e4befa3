/*
 * Runs the given steps strictly in order on the io scheduler. Each step's execute starts only
 * after the previous step emits, and an error skips the remaining steps.
 */
package com.evtetec.datg.android.androidtv.startup

import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class StartupFlow(private vararg val steps: StartupStep) {

    fun start(): Single<Unit> {
        return Single.just(Unit).compose {
            var single = it
            for (step in steps) {
                single = single.observeOn(Schedulers.io())
                    .flatMap { step.execute() }
            }
            single
        }
    }
}
