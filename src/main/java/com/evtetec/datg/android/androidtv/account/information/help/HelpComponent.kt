package com.evtetec.datg.android.androidtv.account.information.help

import dagger.Subcomponent

/**
 * The Help section's graph: gives it the presenter [HelpModule] builds.
 */
@Subcomponent(modules = [HelpModule::class])
interface HelpComponent {
    fun inject(fragment: HelpFragment)
}
