/*
 * Builds the Nielsen SDK configuration from Guardians settings, string resources, the injected app
 * version and debug flag, and the user's selected affiliate, and hands it out as an Rx Maybe.
 * loadConfiguration checks the Nielsen enabled flag first and emits nothing when it is off.
 * Otherwise it assembles a NielsenConfiguration, turning the configured sf code into a collection
 * type through toNielsenCollectionType.
 */
package com.evtetec.datg.android.abc.analytics.nielsen

import android.content.Context

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.isNielsenEnabled
import com.evtetec.datg.android.abc.common.extensions.getNielsenAppId
import com.evtetec.datg.android.abc.common.extensions.getNielsenSfCode
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.nielsen.NielsenConfiguration
import com.evtetec.datg.groot.nielsen.NielsenConfiguration.NielsenCollectionType.DEVELOPMENT_DCR
import com.evtetec.datg.groot.nielsen.NielsenConfiguration.NielsenCollectionType.DEVELOPMENT_DTVRDIGITAL_AUDIO
import com.evtetec.datg.groot.nielsen.NielsenConfiguration.NielsenCollectionType.PRODUCTION_DCR
import com.evtetec.datg.groot.nielsen.NielsenConfiguration.NielsenCollectionType.PRODUCTION_DIGITAL_AUDIO
import com.evtetec.datg.groot.nielsen.NielsenConfiguration.NielsenCollectionType.PRODUCTION_DTVR
import com.evtetec.datg.nebula.config.Guardians

import io.reactivex.Maybe

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * One shared instance; the version name and debug flag come in as named injected values.
 */
@Singleton
class NielsenConfigurationFactory @Inject constructor(
    private val context: Context,
    @Named("versionName")
    private val appVersion: String,
    private val userConfigRepository: UserConfigRepository,
    @Named("isDebug")
    private val isDebug: Boolean
) {

    fun loadConfiguration(): Maybe<GrootConfiguration> {
        // When Nielsen is disabled, no NielsenConfiguration is built and Maybe.empty() is returned
        // instead.
        if (!Guardians.isNielsenEnabled) {
            return Maybe.empty()
        }

        // Maybe.just takes an already built value, so Guardians and the repository are read when
        // loadConfiguration is called, not when the Maybe is subscribed; with no selected
        // affiliate, dma is sent as an empty string.
        return Maybe.just(
            NielsenConfiguration(
                context = context,
                appId = Guardians.getNielsenAppId(),
                appName = context.getString(
                    R.string.nielsen_app_name,
                    context.getString(R.string.nielsen_app_platform)
                ),
                appVersion = appVersion,
                collectionType = toNielsenCollectionType(Guardians.getNielsenSfCode()),
                dma = userConfigRepository.selectedAffiliateId ?: "",
                enableNielsenSdkDebugLogs = isDebug
            )
        )
    }

    /**
     * Matching ignores case, so "DCR-Cert" gives DEVELOPMENT_DCR, and any code not listed falls to
     * PRODUCTION_DTVR, the same result as "us".
     */
    private fun toNielsenCollectionType(collectionType: String):
        NielsenConfiguration.NielsenCollectionType {
        return when (collectionType.toLowerCase()) {
            "uat-cert" -> DEVELOPMENT_DTVRDIGITAL_AUDIO
            "dcr" -> PRODUCTION_DCR
            "dcr-cert" -> DEVELOPMENT_DCR
            "drm" -> PRODUCTION_DIGITAL_AUDIO
            "us" -> PRODUCTION_DTVR
            else -> PRODUCTION_DTVR
        }
    }
}
