package com.evtetec.datg.novacorps.geo

import android.location.Location
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.appendParameter
import com.evtetec.datg.nebula.config.handleApiError
import com.evtetec.datg.nebula.geo.model.Geo
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.rocket.json
import io.reactivex.Single

/** The configuration key of the geo service ("geo" in older configurations). */
internal const val GEO_WEB_SERVICE = "geolocation"
private const val GEO_WEB_SERVICE_OLD = "geo"

/**
 * Asks the configured geo service where the viewer is, for the app's brand and device, with the
 * device's [location] when one is known. Fails with an [Oops] when no geo service is configured or
 * the request fails.
 */
internal fun requestGeoStatus(location: Location?): Single<GeoStatus> {
    val webService = Guardians.getWebService(GEO_WEB_SERVICE) ?: Guardians.getWebService(GEO_WEB_SERVICE_OLD)
    if (webService == null || webService.url.isBlank()) {
        return Single.error(Oops("Service not configured", null, Component.NOVA_CORPS_STARTUP,
                Element.GEO_REQUEST, ErrorCode.DEFAULT))
    }
    val url = webService.url
            .appendParameter("brand", Guardians.brand.id.takeIf { it.isNotEmpty() })
            .appendParameter("device", Guardians.getDevice())
            .appendParameter("latitude", location?.latitude?.toString())
            .appendParameter("longitude", location?.longitude?.toString())
    val request = if (webService.method.equals("POST", ignoreCase = true)) Rocket.post(url) else Rocket.get(url)
    (Guardians.appVersionOverride ?: Guardians.version)?.let { request.header("appversion", it) }
    return request.create()
            .json()
            .map { GeoStatus(Geo(it)) }
            .handleApiError(Component.NOVA_CORPS_STARTUP, Element.GEO_REQUEST)
}
