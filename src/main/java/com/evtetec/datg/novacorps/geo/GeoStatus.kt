package com.evtetec.datg.novacorps.geo

import com.evtetec.datg.nebula.geo.model.Geo

/**
 * The answer of a geo check: what the geo service knows of the viewer's location ([geo]), null
 * when the service gave no location.
 */
data class GeoStatus(val geo: Geo?) {

    /** True when the location may watch: the service answered and refused nothing. */
    val isAllowed: Boolean
        get() = geo != null && geo.error == null
}
