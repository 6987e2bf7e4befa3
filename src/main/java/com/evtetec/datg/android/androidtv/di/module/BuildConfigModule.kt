/*
 * Supplies the single AppBuildConfig that other bindings, such as the version name and message
 * repository factories, read through a Provider.
 */
package com.evtetec.datg.android.androidtv.di.module

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.nebula.config.model.Brand

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * The values of the TV build: an Android TV release of the Freeform brand.
 */
@Module
open class BuildConfigModule {

    @Provides
    @Singleton
    open fun provideBuildConfig(): AppBuildConfig = AppBuildConfig(
        applicationId = "com.evtetec.datg.android.androidtv",
        versionName = "10.41.0.100",
        brand = Brand.FREEFORM,
        configBrand = "freeformv2",
        configVersion = "10.41.0",
        protocol = "https",
        locale = "en-US",
        deviceType = "android tv",
        isRelease = true,
        nielsenAppId = "",
        adobeConcurrencyId = "YOUR_ADOBE_CONCURRENCY_ID"
    )
}
