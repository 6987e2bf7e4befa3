package com.evtetec.datg.nebula.config

import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.config.model.BaseParams
import com.evtetec.datg.nebula.config.model.WebService
import com.evtetec.datg.rocket.RequestBody
import com.evtetec.datg.rocket.Rocket
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Checks that a request can be made: the service must be configured and the params valid.
 * Returns a Single that fails with an [Oops] when not, and null when the request may go on.
 */
fun <T> WebService?.configurationGuard(params: BaseParams, component: Component, element: Element): Single<T>? {
    if (this == null || url.isBlank()) {
        return Single.error(Oops("Service not configured", null, component, element, ErrorCode.DEFAULT))
    }
    if (!params.hasValidParams()) {
        return Single.error(Oops("Invalid parameters: $params", null, component, element, ErrorCode.INVALID_PARAMS))
    }
    return null
}

/**
 * Turns any failure into an [Oops] of the given component and element; an Oops passes unchanged.
 */
fun <T> Single<T>.handleApiError(component: Component, element: Element): Single<T> =
        onErrorResumeNext(Function<Throwable, SingleSource<out T>> { error ->
            Single.error<T>(error as? Oops
                    ?: Oops(error.message, error, component, element, ErrorCode.DEFAULT))
        })

/**
 * Builds the request for [webService] from [params]: the URL with its placeholders filled, the
 * "appversion" header, the params' headers, and for POST/PUT the params' JSON as body.
 */
fun Rocket.build(params: BaseParams, webService: WebService) =
        params.mapUrl(webService.url).let { url ->
            when (webService.method?.uppercase()) {
                "POST" -> Rocket.post(url).body(params.toJson().toString(), RequestBody.Type.JSON)
                "PUT" -> Rocket.put(url).body(params.toJson().toString(), RequestBody.Type.JSON)
                "DELETE" -> Rocket.delete(url)
                else -> Rocket.get(url)
            }.apply {
                (Guardians.appVersionOverride ?: Guardians.version)?.let { header("appversion", it) }
                headers(params.headers)
            }
        }

/**
 * As [build], and each url-mapping entry that fills no "%KEY%" placeholder of the service URL is
 * sent as a query parameter, its value URL-encoded when [encode] and as it is otherwise.
 */
fun Rocket.build(params: BaseParams, webService: WebService, encode: Boolean): Rocket.Builder {
    var url = params.mapUrl(webService.url)
    params.urlMapping?.forEach { (key, value) ->
        if (!webService.url.contains("%$key%")) {
            url = if (encode) url.appendParameter(key, value) else "$url${if (url.contains("?")) "&" else "?"}$key=$value"
        }
    }
    return when (webService.method?.uppercase()) {
        "POST" -> Rocket.post(url).body(params.toJson().toString(), RequestBody.Type.JSON)
        "PUT" -> Rocket.put(url).body(params.toJson().toString(), RequestBody.Type.JSON)
        "DELETE" -> Rocket.delete(url)
        else -> Rocket.get(url)
    }.apply {
        (Guardians.appVersionOverride ?: Guardians.version)?.let { header("appversion", it) }
        headers(params.headers)
    }
}
