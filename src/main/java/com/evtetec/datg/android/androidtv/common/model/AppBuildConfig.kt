package com.evtetec.datg.android.androidtv.common.model

import com.evtetec.datg.nebula.config.model.Brand

/**
 * What the TV build is: its id and version, the brand and config it loads, and the device type it
 * runs as. The config URL is built from [configBrand], [configVersion] and [protocol].
 */
data class AppBuildConfig(
    val applicationId: String,
    val versionName: String,
    val brand: Brand,
    val configBrand: String,
    val configVersion: String,
    val protocol: String,
    val locale: String,
    val deviceType: String,
    val isRelease: Boolean,
    val nielsenAppId: String,
    val adobeConcurrencyId: String
)
