package com.evtetec.datg.android.abc.common.di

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
        val versionName = "10.41.0.100"
        return versionName.substring(versionName.lastIndexOf('.') + 1)
    }

    @Named("buildType")
    @Provides
    @Singleton
    fun provideBuildType(): String {
        return "release"
    }

    @Named("adobeConcurrencyId")
    @Provides
    @Singleton
    fun provideAdobeConcurrencyId(): String {
        return "YOUR_ADOBE_CONCURRENCY_ID"
    }

    @Named("application_id")
    @Provides
    @Singleton
    fun provideApplicationId(): String {
        return "com.evtetec.datg.videoplatforms.android.abcf"
    }

    /**
     * Brand and configBrand are separate bindings, so both have to be changed together when the
     * brand changes.
     */
    @Provides
    @Singleton
    fun provideBrand(): Brand {
        return Brand.getBrandFromString("ff")
    }

    @Named("castReceiverId")
    @Provides
    @Singleton
    fun provideCastReceiverId(): String {
        return "YOUR_CAST_RECEIVER_ID"
    }

    @Named("configBrand")
    @Provides
    @Singleton
    fun provideConfigBrand(): String {
        return "freeformv2"
    }

    @Named("configVersion")
    @Provides
    @Singleton
    fun provideConfigVersion(): String {
        return "10.41.0"
    }

    @Named("defaultLocale")
    @Provides
    @Singleton
    fun provideDefaultLocale(): String {
        return "en-US"
    }

    @Named("isDebug")
    @Provides
    @Singleton
    fun provideIsDebug(): Boolean {
        return false
    }

    @Named("newRelicId")
    @Provides
    @Singleton
    fun provideNewRelicId(): String {
        return "YOUR_NEW_RELIC_APP_TOKEN"
    }

    @Named("protocol")
    @Provides
    @Singleton
    fun provideProtocol(): String {
        return "https"
    }

    @Named("searchContentProvider")
    @Provides
    @Singleton
    fun provideSearchContentProvider(): String {
        return "com.evtetec.datg.android.abc.abcf.recentprovider"
    }

    /**
     * Built from the same literal as buildNumber. Keep the two in step, along with configVersion,
     * which is fed into the config URL.
     */
    @Named("versionName")
    @Provides
    @Singleton
    fun provideVersionName(): String {
        return "10.41.0.100".stripBuildNumber()
    }
}
