package com.evtetec.datg.android.androidtv.live.liveevent

import dagger.Subcomponent

/**
 * The live event screen's graph: gives the screen the presenter [LiveEventModule] builds.
 */
@Subcomponent(modules = [LiveEventModule::class])
interface LiveEventComponent {
    fun inject(liveEventActivity: LiveEventActivity)
}
