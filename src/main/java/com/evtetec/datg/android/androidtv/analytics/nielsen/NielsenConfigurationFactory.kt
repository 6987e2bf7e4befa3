/*
 * Builds one Nielsen measurement configuration and hands it out while Guardians enables Nielsen.
 * The configuration is created lazily, on the first loadConfiguration or reconfigure call, from
 * Guardians values, build-config fallbacks, string resources and the current geo status. After
 * that, reconfigure changes the collection type on that same instance, using whatever affiliate id
 * the geo repository holds at that moment.
 */
package com.evtetec.datg.android.androidtv.analytics.nielsen

import android.content.Context

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.GrootConfigFactory
import com.evtetec.datg.android.androidtv.common.extensions.getNielsenAppId
import com.evtetec.datg.android.androidtv.common.extensions.getNielsenSfCode
import com.evtetec.datg.android.androidtv.common.extensions.isNielsenEnabled
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.nielsen.NielsenConfiguration
import com.evtetec.datg.nebula.config.Guardians

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import io.reactivex.Maybe

@Singleton
class NielsenConfigurationFactory @Inject constructor(
    private val context: Context,
    private val buildConfig: AppBuildConfig,
    @Named("versionName") private val appVersion: String,
    private val geoStatusRepository: GeoStatusRepository
) : GrootConfigFactory {

    /**
     * Evaluated only once, so the geo coordinates, zip code and affiliate id are captured at first
     * access. Later geo changes reach only the affiliate id, and only through reconfigure.
     */
    private val nielsenData by lazy {
        val geoStatus = geoStatusRepository.getGeoStatus()
        val geoData = geoStatus?.geo
        // The Guardians app id wins, and the build-config id is used only when Guardians returns
        // null. The app name resource is formatted with the platform string.
        NielsenConfiguration(
            context,
            Guardians.getNielsenAppId() ?: buildConfig.nielsenAppId,
            context.getString(
                R.string.nielsen_app_name,
                context.getString(R.string.nielsen_app_platform)
            ),
            appVersion,
            Guardians.getNielsenSfCode().toNielsenCollectionType(),
            true,
            geoStatusRepository.affiliateId,
            geoData?.latitude?.toString(),
            geoData?.longitude?.toString(),
            geoData?.zipCode
        )
    }

    /**
     * Matching ignores case, so "US" and "us" both give PRODUCTION_DTVR. Any unrecognised code,
     * including an empty one, falls back to DEVELOPMENT_DCR.
     */
    @Suppress("ComplexMethod")
    private fun String.toNielsenCollectionType(): NielsenConfiguration.NielsenCollectionType =
        when (this.toLowerCase()) {
            "us" -> NielsenConfiguration.NielsenCollectionType.PRODUCTION_DTVR
            "uat-cert" -> NielsenConfiguration.NielsenCollectionType.DEVELOPMENT_DTVRDIGITAL_AUDIO
            "dcr" -> NielsenConfiguration.NielsenCollectionType.PRODUCTION_DCR
            "dcr-cert" -> NielsenConfiguration.NielsenCollectionType.DEVELOPMENT_DCR
            "drm" -> NielsenConfiguration.NielsenCollectionType.PRODUCTION_DIGITAL_AUDIO
            else -> NielsenConfiguration.NielsenCollectionType.DEVELOPMENT_DCR
        }

    override fun loadConfiguration(): Maybe<out GrootConfiguration> {
        if (!Guardians.isNielsenEnabled()) {
            return Maybe.empty()
        }

        // Every enabled call returns the same lazily built instance, not a fresh configuration.
        val nielsenConfig = nielsenData
        return Maybe.just(nielsenConfig)
    }

    /**
     * When Nielsen is disabled this does nothing. When it is enabled and no configuration exists
     * yet, it first builds one through the lazy property.
     */
    fun reconfigure(collectionType: NielsenConfiguration.NielsenCollectionType) {
        if (Guardians.isNielsenEnabled()) {
            nielsenData.reconfigure(collectionType, geoStatusRepository.affiliateId)
        }
    }
}
