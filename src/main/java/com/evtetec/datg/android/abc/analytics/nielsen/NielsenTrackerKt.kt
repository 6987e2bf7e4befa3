/*
 * Holds the top-level helpers NielsenTracker uses to turn app models into Nielsen enums: ad break
 * ids become ad positions, and brands become client ids and sub-brands. The brand can come from a
 * Video's show or as a plain id string. Both overload pairs map the same brands, FX, FXX and FXM
 * share the FX client id while keeping separate sub-brands, and any other or missing brand gives
 * null.
 */
@file:JvmName("NielsenTrackerKt")

package com.evtetec.datg.android.abc.analytics.nielsen

import com.evtetec.datg.groot.nielsen.NielsenMeasurement.NielsenAdType
import com.evtetec.datg.groot.nielsen.NielsenMeasurement.NielsenClientId
import com.evtetec.datg.groot.nielsen.NielsenMeasurement.NielsenSubBrand
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Video

internal const val TAG = "NielsenTracker"

/**
 * The checks look for substrings and ignore case, and "pre" is tested first. So "Preroll-1" gives
 * PREROLL, an id holding both "pre" and "mid" also gives PREROLL, and a null break, a null id or
 * neither match gives POSTROLL.
 */
internal fun nielsenAdType(adBreak: AdBreak?): NielsenAdType {
    return when {
        adBreak?.id?.contains("pre", true) == true -> NielsenAdType.PREROLL
        adBreak?.id?.contains("mid", true) == true -> NielsenAdType.MIDROLL
        else -> NielsenAdType.POSTROLL
    }
}

internal fun nielsenClientId(video: Video): NielsenClientId? {
    return when (video.show?.brand) {
        Brand.FREEFORM -> NielsenClientId.FREEFORM
        Brand.FX, Brand.FXX, Brand.FXM -> NielsenClientId.FX
        Brand.NAT_GEO, Brand.NAT_GEO_WILD -> NielsenClientId.NAT_GEO
        else -> null
    }
}

internal fun nielsenSubBrand(video: Video): NielsenSubBrand? {
    return when (video.show?.brand) {
        Brand.FREEFORM -> NielsenSubBrand.FREEFORM
        Brand.FX -> NielsenSubBrand.FX
        Brand.FXX -> NielsenSubBrand.FXX
        Brand.FXM -> NielsenSubBrand.FXM
        Brand.NAT_GEO -> NielsenSubBrand.NAT_GEO
        Brand.NAT_GEO_WILD -> NielsenSubBrand.NAT_GEO_WILD
        else -> null
    }
}

/**
 * String overloads for live tracking, where only a brand id is at hand; the id has to equal a
 * Brand's id exactly.
 */
internal fun nielsenClientId(brand: String?): NielsenClientId? {
    return when {
        brand == Brand.FREEFORM.id -> NielsenClientId.FREEFORM
        brand == Brand.FX.id || brand == Brand.FXX.id || brand == Brand.FXM.id -> NielsenClientId.FX
        brand == Brand.NAT_GEO.id || brand == Brand.NAT_GEO_WILD.id -> NielsenClientId.NAT_GEO
        else -> null
    }
}

internal fun nielsenSubBrand(brand: String?): NielsenSubBrand? {
    return when {
        brand == Brand.FREEFORM.id -> NielsenSubBrand.FREEFORM
        brand == Brand.FX.id -> NielsenSubBrand.FX
        brand == Brand.FXX.id -> NielsenSubBrand.FXX
        brand == Brand.FXM.id -> NielsenSubBrand.FXM
        brand == Brand.NAT_GEO.id -> NielsenSubBrand.NAT_GEO
        brand == Brand.NAT_GEO_WILD.id -> NielsenSubBrand.NAT_GEO_WILD
        else -> null
    }
}
