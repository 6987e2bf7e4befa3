/*
 * Maps a nullable Brand to Nielsen measurement identifiers by comparing its id with the ids of
 * fixed Brand constants. A null receiver or an unlisted brand gives null. The two functions cover
 * different brands; for example, the Disney brands get a sub-brand but no client id.
 */
package com.evtetec.datg.novacorps.player.ext.nielsen

import com.evtetec.datg.groot.nielsen.NielsenMeasurement
import com.evtetec.datg.nebula.config.model.Brand

fun Brand?.nielsenClientId(): NielsenMeasurement.NielsenClientId? {
    // The match is on id, so any Brand whose id equals a listed constant's id matches.
    return when (this?.id) {
        Brand.FREEFORM.id -> NielsenMeasurement.NielsenClientId.FREEFORM
        // FX, FXX and FXM share one client id, but each still maps to its own sub-brand in
        // nielsenSubBrand.
        Brand.FX.id, Brand.FXX.id, Brand.FXM.id -> NielsenMeasurement.NielsenClientId.FX
        Brand.NAT_GEO.id, Brand.NAT_GEO_WILD.id -> NielsenMeasurement.NielsenClientId.NAT_GEO
        else -> null
    }
}

fun Brand?.nielsenSubBrand(): NielsenMeasurement.NielsenSubBrand? {
    return when (this?.id) {
        Brand.DISNEY.id -> NielsenMeasurement.NielsenSubBrand.DISNEY_CHANNEL
        Brand.DISNEY_JR.id -> NielsenMeasurement.NielsenSubBrand.DISNEY_JUNIOR
        Brand.DISNEY_XD.id -> NielsenMeasurement.NielsenSubBrand.DISNEY_XD
        Brand.FX.id -> NielsenMeasurement.NielsenSubBrand.FX
        Brand.FXX.id -> NielsenMeasurement.NielsenSubBrand.FXX
        Brand.FXM.id -> NielsenMeasurement.NielsenSubBrand.FXM
        Brand.NAT_GEO.id -> NielsenMeasurement.NielsenSubBrand.NAT_GEO
        Brand.NAT_GEO_WILD.id -> NielsenMeasurement.NielsenSubBrand.NAT_GEO_WILD
        Brand.FREEFORM.id -> NielsenMeasurement.NielsenSubBrand.FREEFORM
        else -> null
    }
}
