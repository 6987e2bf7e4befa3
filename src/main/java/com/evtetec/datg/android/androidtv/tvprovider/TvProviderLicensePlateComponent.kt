package com.evtetec.datg.android.androidtv.tvprovider

import dagger.Subcomponent

/**
 * The TV provider license plate's graph: gives it the presenter [TvProviderLicensePlateModule]
 * builds.
 */
@Subcomponent(modules = [TvProviderLicensePlateModule::class])
interface TvProviderLicensePlateComponent {
    fun inject(fragment: TvProviderLicensePlateFragment)
}
