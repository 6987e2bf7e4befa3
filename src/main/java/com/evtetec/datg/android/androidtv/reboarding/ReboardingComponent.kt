package com.evtetec.datg.android.androidtv.reboarding

import dagger.Subcomponent

/**
 * The reboarding screen's graph: its presenter, built for the layout it shows.
 */
@Subcomponent(modules = [ReboardingModule::class])
interface ReboardingComponent {
    fun inject(reboardingActivity: ReboardingActivity)
}
