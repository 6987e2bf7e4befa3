/*
 * Exposes BuildConfig constants to the graph as named Strings and Booleans, plus the Brand parsed
 * from the BRAND string. Each value is fixed at build time and read once per singleton.
 * buildNumber and versionName are both derived from VERSION_NAME; most other providers return a
 * constant unchanged.
 */
package com.evtetec.datg.android.abc.common.di

import com.evtetec.datg.android.abc.BuildConfig
import com.evtetec.datg.android.abc.common.extensions.stripBuildNumber
import com.evtetec.datg.nebula.config.model.Brand

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class BuildConfigModule {

    @Named("buildNumber")
    @Provides
    @Singleton
    fun provideBuildNumber(): String {
        val versionName = BuildConfig.VERSION_NAME
        return versionName.substring(versionName.lastIndexOf('.') + 1)
    }

    @Named("buildType")
    @Provides
    @Singleton
    fun provideBuildType(): String {
        return BuildConfig.BUILD_TYPE
    }

    @Named("adobeConcurrencyId")
    @Provides
    @Singleton
    fun provideAdobeConcurrencyId(): String {
        return BuildConfig.ADOBE_CONCURRENCY_ID
    }

    @Named("application_id")
    @Provides
    @Singleton
    fun provideApplicationId(): String {
        return BuildConfig.APPLICATION_ID
    }

    @Provides
    @Singleton
    fun provideBrand(): Brand {
        // The brand is parsed from the BRAND build string each time the singleton is first
        // created.
        return Brand.getBrandFromString(BuildConfig.BRAND)
    }

    @Named("castReceiverId")
    @Provides
    @Singleton
    fun provideCastReceiverId(): String {
        return BuildConfig.CAST_RECEIVER_ID
    }

    @Named("configBrand")
    @Provides
    @Singleton
    fun provideConfigBrand(): String {
        return BuildConfig.CONFIG_BRAND
    }

    @Named("configVersion")
    @Provides
    @Singleton
    fun provideConfigVersion(): String {
        return BuildConfig.CONFIG_VERSION
    }

    @Named("defaultLocale")
    @Provides
    @Singleton
    fun provideDefaultLocale(): String {
        return BuildConfig.LOCALE
    }

    @Named("isDebug")
    @Provides
    @Singleton
    fun provideIsDebug(): Boolean {
        return BuildConfig.DEBUG
    }

    @Named("newRelicId")
    @Provides
    @Singleton
    fun provideNewRelicId(): String {
        return BuildConfig.NEWRELICID
    }

    @Named("protocol")
    @Provides
    @Singleton
    fun provideProtocol(): String {
        return BuildConfig.PROTOCOL
    }

    @Named("searchContentProvider")
    @Provides
    @Singleton
    fun provideSearchContentProvider(): String {
        return BuildConfig.SEARCH_CONTENT_PROVIDER
    }

    /**
     * Built from the same VERSION_NAME as buildNumber. configVersion, which is fed into the config
     * URL, is a separate BuildConfig value.
     */
    @Named("versionName")
    @Provides
    @Singleton
    fun provideVersionName(): String {
        return BuildConfig.VERSION_NAME.stripBuildNumber()
    }
}
