package com.evtetec.datg.android.androidtv.account

import dagger.Subcomponent

/**
 * The account screen's graph: gives it the presenter [AccountModule] builds.
 */
@Subcomponent(modules = [AccountModule::class])
interface AccountComponent {
    fun inject(fragment: AccountFragment)
}
