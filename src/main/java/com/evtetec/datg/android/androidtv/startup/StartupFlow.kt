package com.evtetec.datg.android.androidtv.startup

import io.reactivex.schedulers.a_2
import o8.u_2

/**
 * Each step is chained after the previous one, in the order passed to the constructor.
 */
class StartupFlow(private vararg val steps: StartupStep) {

    fun start(): u_2<Unit> {
        return u_2.x(Unit).e {
            var single = it
            for (step in steps) {
                single = single.B(a_2.c())
                    .q { step.execute() }
            }
            single
        }
    }
}
