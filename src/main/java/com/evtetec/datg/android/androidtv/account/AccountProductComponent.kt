package com.evtetec.datg.android.androidtv.account

import dagger.Subcomponent

/**
 * The product account screen's graph: gives it the presenter [AccountProductModule] builds.
 */
@Subcomponent(modules = [AccountProductModule::class])
interface AccountProductComponent {
    fun inject(fragment: AccountProductFragment)
}
