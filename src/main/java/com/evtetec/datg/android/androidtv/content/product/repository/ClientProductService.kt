/*
 * Requests a screen from ClientApi only after the connectivity check emits, so a failed check ends
 * the Single with its error and sends no request.
 */
package com.evtetec.datg.android.androidtv.content.product.repository

import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.ClientApi
import com.evtetec.dtci.product.models.Screen

import javax.inject.Inject

import io.reactivex.Single

class ClientProductService @Inject constructor(
    private val clientApi: ClientApi,
    private val connectivityUtil: ConnectivityUtil
) : ProductService {

    override fun getScreen(resource: String): Single<Screen> {
        Groot.debug(ClientProductService::class.java.simpleName, "requestScreen $resource")

        // The request is built inside flatMap, so each subscription runs the check first and then
        // a fresh request.
        return connectivityUtil.verifyInternetConnection().flatMap {
            clientApi.requestScreen(resource)
        }
    }
}
