package com.evtetec.datg.android.androidtv.tvprovider.success

import dagger.Subcomponent

/**
 * The sign-in confirmation screen's graph: gives it the presenter [SignInSuccessModule] builds.
 */
@Subcomponent(modules = [SignInSuccessModule::class])
interface SignInSuccessComponent {
    fun inject(signInSuccessActivity: SignInSuccessActivity)
}
