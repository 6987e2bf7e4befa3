package com.evtetec.datg.android.androidtv.startup

import com.evtetec.datg.android.androidtv.SplashScreenActivity

import dagger.Subcomponent

/**
 * The splash screen's graph: its controller, built for the screen that shows it.
 */
@Subcomponent(modules = [SplashScreenModule::class])
interface SplashScreenComponent {
    fun inject(splashScreenActivity: SplashScreenActivity)
}
