package com.evtetec.datg.android.androidtv.account.detail.news

import dagger.Subcomponent

/**
 * The detail settings screen's graph: gives it the presenter [DetailSettingsModule] builds.
 */
@Subcomponent(modules = [DetailSettingsModule::class])
interface DetailSettingsComponent {
    fun inject(fragment: DetailSettingsFragment)
}
