package com.evtetec.datg.android.androidtv.oneid

import com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment
import dagger.Subcomponent

/**
 * The upsell dialog's graph: gives it the presenter [OneIdUpsellModule] builds and the activation
 * router.
 */
@Subcomponent(modules = [OneIdUpsellModule::class])
interface OneIdUpsellComponent {
    fun inject(target: OneIdUpsellFragment)
}
