/*
 * Binds OmnitureClientProperties to the DefaultOmnitureClientProperties instance it receives.
 */
package com.evtetec.datg.android.androidtv.di.module

import com.evtetec.datg.android.androidtv.analytics.omniture.DefaultOmnitureClientProperties
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties

import dagger.Module
import dagger.Provides

/**
 * The client properties Omniture events carry.
 */
@Module
open class OmnitureClientModule {

    /**
     * The class and this method are open, so a subclass of this module can override the method to
     * bind other properties.
     */
    @Provides
    open fun provideOmnitureClientProperties(
        defaultOmnitureClientProperties: DefaultOmnitureClientProperties
    ): OmnitureClientProperties = defaultOmnitureClientProperties
}
