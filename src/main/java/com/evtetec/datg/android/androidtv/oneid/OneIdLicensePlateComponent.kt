package com.evtetec.datg.android.androidtv.oneid

import com.evtetec.datg.android.androidtv.oneid.view.OneIdLicensePlateFragment
import dagger.Subcomponent

/**
 * The OneID license plate's graph: gives it the presenter [OneIdLicensePlateModule] builds.
 */
@Subcomponent(modules = [OneIdLicensePlateModule::class])
interface OneIdLicensePlateComponent {
    fun inject(fragment: OneIdLicensePlateFragment)
}
