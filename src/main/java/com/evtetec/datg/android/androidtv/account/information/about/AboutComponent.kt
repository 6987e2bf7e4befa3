package com.evtetec.datg.android.androidtv.account.information.about

import dagger.Subcomponent

/**
 * The About section's graph: gives it the presenter [AboutModule] builds.
 */
@Subcomponent(modules = [AboutModule::class])
interface AboutComponent {
    fun inject(fragment: AboutFragment)
}
