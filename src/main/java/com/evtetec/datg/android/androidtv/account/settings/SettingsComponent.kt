package com.evtetec.datg.android.androidtv.account.settings

import dagger.Subcomponent

/**
 * The Settings section's graph: gives it the presenter [SettingsModule] builds.
 */
@Subcomponent(modules = [SettingsModule::class])
interface SettingsComponent {
    fun inject(fragment: SettingsFragment)
}
