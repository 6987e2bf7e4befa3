/*
 * Binds InteractiveAdsManager to the BrightlineInteractiveAdsManager instance it is given, with no
 * scope annotation on the binding.
 */
package com.evtetec.datg.android.androidtv.di.module

import com.evtetec.datg.android.androidtv.ads.brightline.BrightlineInteractiveAdsManager
import com.evtetec.datg.android.androidtv.ads.brightline.InteractiveAdsManager

import dagger.Module
import dagger.Provides

/**
 * Interactive ads are run by Brightline.
 */
@Module
class InteractiveAdsModule {

    @Provides
    fun provideInteractiveAdsManager(brightlineInteractiveAdsManager: BrightlineInteractiveAdsManager): InteractiveAdsManager =
        brightlineInteractiveAdsManager
}
