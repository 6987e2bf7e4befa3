/*
 * Sends the network requests behind presentation data: distributor lists, international
 * distributors and the MVPD picker, each returned as a Single. Each request looks up its web
 * service in Guardians and runs configurationGuard. If the guard returns a Single, that Single
 * goes back to the caller and nothing is requested. Otherwise the request is built with Rocket,
 * created, tracked, mapped to model types, and wrapped with handleApiError using COMPONENT and the
 * request's element.
 */
package com.evtetec.datg.nebula.presentation

import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.track
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.urlMap
import com.evtetec.datg.nebula.config.configurationGuard
import com.evtetec.datg.nebula.config.build
import com.evtetec.datg.nebula.config.handleApiError
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.nebula.presentation.model.InternationalDistributors
import com.evtetec.datg.nebula.presentation.model.MvpdPicker
import com.evtetec.datg.nebula.presentation.param.DistributorParams
import com.evtetec.datg.nebula.presentation.param.MvpdPickerParams
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.rocket.models
import com.evtetec.datg.rocket.model
import io.reactivex.Single

object Presentation {

    /**
     * Passed to the guard and to the error handler of every request here.
     */
    internal val COMPONENT = Component.NEBULA_PRESENTATION

    const val MVPD_PICKER_WEB_SERVICE = "mvpdpicker"

    /**
     * Request a list of distributors [Distributor]
     */
    @JvmStatic
    fun requestDistributors(params: DistributorParams): Single<List<Distributor>> {
        // Overwrites the caller's params.operation, so the service key and element always come
        // from this operation.
        params.operation = DistributorParams.Operation.GET_DISTRIBUTORS
        val webServiceKey = params.operation.webserviceKey
        val webService = Guardians.getWebService(webServiceKey)

        // A non-null Single from the guard is returned unchanged and the request is skipped.
        webService.configurationGuard<List<Distributor>>(params, COMPONENT, params.operation.element)?.let { return it }

        // This point is reached only when the guard returned null. webService is asserted non-null
        // here.
        var webUrl = webService!!.url
        params.urlMapping?.let { webUrl = webUrl.urlMap(it) }
        // The URL mapping is applied first, then isp is appended with "&". For example, "…?a=1"
        // with isp "x" becomes "…?a=1&isp=x".
        params.isp?.let { webUrl = "$webUrl&isp=$it" }

        return Rocket.get(webUrl)
                .apply {
                    // The appversion header is added only when Guardians.version is set. The
                    // caller's headers are added after it.
                    Guardians.version?.let { header("appversion", it) }
                    params.headers?.let { headers(it) }
                }
                .create()
                .track()
                .models(Distributor::class.java) { Distributor(it) }
                .handleApiError(COMPONENT, params.operation.element)

    }

    /**
     * Request international distributors [InternationalDistributors]
     */
    @JvmStatic
    fun requestInternationalDistributors(params: DistributorParams): Single<InternationalDistributors> {
        // Same flow as requestDistributors, but under the international operation, so the key and
        // element differ.
        params.operation = DistributorParams.Operation.GET_INTERNATIONAL_DISTRIBUTORS
        val webServiceKey = params.operation.webserviceKey
        val webService = Guardians.getWebService(webServiceKey)

        webService.configurationGuard<InternationalDistributors>(params, COMPONENT, params.operation.element)?.let { return it }

        var webUrl = webService!!.url
        params.urlMapping?.let { webUrl = webUrl.urlMap(it) }
        params.isp?.let { webUrl = "$webUrl&isp=$it" }

        return Rocket.get(webUrl)
                .apply {
                    Guardians.version?.let { header("appversion", it) }
                    params.headers?.let { headers(it) }
                }
                .create()
                .track()
                .model(InternationalDistributors::class.java)
                .handleApiError(COMPONENT, params.operation.element)
    }

    @JvmStatic
    fun requestMvpdPicker(params: MvpdPickerParams): Single<MvpdPicker> {
        // The service key is fixed, and the error element is always MVPD_PICKER_REQUEST.
        val webService = Guardians.getWebService(MVPD_PICKER_WEB_SERVICE)
        webService.configurationGuard<MvpdPicker>(params, COMPONENT, Element.MVPD_PICKER_REQUEST)?.let {
            return it
        }

        // The URL and headers come from build(params, webService) instead of being put together in
        // this method.
        return Rocket
                .build(params, webService!!)
                .create()
                .track()
                .model(MvpdPicker::class.java)
                .handleApiError(COMPONENT, Element.MVPD_PICKER_REQUEST)
    }
}
