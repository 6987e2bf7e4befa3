package com.evtetec.datg.android.androidtv.account.oneid

import dagger.Subcomponent

/**
 * The OneID section's graph: gives it the presenter [OneIdAccountModule] builds and the
 * activation router.
 */
@Subcomponent(modules = [OneIdAccountModule::class])
interface OneIdAccountComponent {
    fun inject(fragment: OneIdAccountFragment)
}
