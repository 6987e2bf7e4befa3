package com.evtetec.datg.android.androidtv.account.tvprovider

import dagger.Subcomponent

/**
 * The TV provider section's graph: gives it the presenter [TvProviderModule] builds.
 */
@Subcomponent(modules = [TvProviderModule::class])
interface TvProviderComponent {
    fun inject(fragment: TvProviderFragment)
}
