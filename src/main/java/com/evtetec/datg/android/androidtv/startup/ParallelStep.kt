package com.evtetec.datg.android.androidtv.startup

import io.reactivex.Single

/**
 * This class combines type-independent tasks in order to execute them at the same time.
 */
class ParallelStep(private vararg val steps: StartupStep) : StartupStep() {

    /**
     * Only one to three steps are handled. Zero steps or more than three throw when execute is
     * called, not at construction.
     */
    override fun execute(): Single<Unit> {
        // to support steps of any quantity, we can combine them in pairs.
        @Suppress("REDUNDANT_ELSE_IN_WHEN")
        return when (steps.size) {
            1 -> steps.first().execute()
            // Every step's execute() is called right here, in argument order.
            2 -> Single.zip(steps[0].execute(), steps[1].execute()) { _, _ -> }
            3 -> Single.zip(steps[0].execute(), steps[1].execute(), steps[2].execute()) { _, _, _ -> }
            else -> throw Throwable("ParallelStep does not yet support ${steps.size} concurrent steps")
        }
    }
}
