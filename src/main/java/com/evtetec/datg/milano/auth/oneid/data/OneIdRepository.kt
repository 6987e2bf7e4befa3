/*
 * Wraps the OneId service with a local cache in OneIdPreferences, so cached OneId, license plate
 * and API key values are read before the network is used. A cached plate or key that is expired or
 * unusable is deleted, and an IllegalStateException turns the read into an error.
 * onErrorResumeNext then fetches a fresh value from the service and stores it. getLicensePlate
 * first resolves an API key through getApiKey. A successful token exchange stores the OneId and
 * drops the plate, and logout removes the stored OneId only after the service succeeds.
 */
package com.evtetec.datg.milano.auth.oneid.data

import android.content.Context
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.oneid.OneIdParams
import com.evtetec.datg.milano.auth.oneid.OneIdService
import com.evtetec.datg.milano.auth.oneid.model.ApiKey
import com.evtetec.datg.milano.auth.oneid.model.FastCast
import com.evtetec.datg.milano.auth.oneid.model.Guest
import com.evtetec.datg.milano.auth.oneid.model.LicensePlate
import com.evtetec.datg.milano.auth.oneid.model.OneId
import com.evtetec.datg.milano.auth.oneid.model.RefreshAuth
import com.evtetec.datg.rocket.Response
import io.reactivex.Single

internal class OneIdRepository(context: Context, private val service: OneIdService) : OneIdService {

    private val storage: OneIdPreferences = OneIdPreferences(context)

    override fun getFastCastSocket(url: String) = service.getFastCastSocket(url)

    override fun getGuestData(params: OneIdParams)
            : Single<Guest> {

        return storage.getOneId()
                .flatMap {

                    // The caller's params object is changed in place, so it still holds the stored
                    // swId after this call.
                    params.swId = it.swId
                    service.getGuestData(params)
                }
    }

    override fun getLicensePlate(params: OneIdParams)
            : Single<LicensePlate> {

        return storage.getLicensePlate()
                .doOnSuccess {
                    // A plate that has not expired still counts as stale when it was issued for
                    // another button type, e.g. a cached type that differs from params.buttonType.
                    if (it.isExpired || it.type != params.buttonType) {
                        storage.deleteLicensePlate()
                        // Throwing inside doOnSuccess turns the cached success into an error. Any
                        // storage error, such as no plate being stored, takes the same fallback
                        // below.
                        throw IllegalStateException()
                    }
                }.onErrorResumeNext { _: Throwable ->
                    getApiKey().doOnSuccess {

                        // The key is written into params before flatMap runs, so the license plate
                        // request carries it.
                        params.apiKey = it.value

                    }.flatMap {

                        service.getLicensePlate(params).doOnSuccess { storage.insertLicensePlate(it) }
                    }
                }
    }

    override fun getOneIdAccessToken(fastCast: FastCast, licensePlate: LicensePlate)
            : Single<OneId> {

        return service.getOneIdAccessToken(fastCast, licensePlate)
                .doOnSuccess {
                    // If either token is empty, the stream errors and nothing is stored or
                    // deleted.
                    if (it.accessToken.isEmpty() || it.swId.isEmpty()) {
                        throw Oops("Invalid OneId response", null, Component.NOVA_CORPS_ONE_ID,
                                Element.ONE_ID_WEB_SOCKET_REQUEST, ErrorCode.ONE_ID_INVALID_TOKENS)
                    } else {
                        // The plate is used up once it is exchanged, so the next getLicensePlate
                        // call fetches a new one.
                        storage.deleteLicensePlate()
                        storage.insertOneId(it)
                    }
                }
    }

    override fun getApiKey()
            : Single<ApiKey> {

        return storage.getApiKey()
                .doOnSuccess {
                    if (it.isExpired) {
                        storage.deleteApiKey()

                        // This forces onErrorResumeNext to request and cache a new key.
                        throw IllegalStateException()
                    }
                }.onErrorResumeNext { _: Throwable ->
                    service.getApiKey().doOnSuccess {
                        storage.insertApiKey(it)
                    }
                }
    }

    /**
     * Calls the service directly, so the refreshed result is not written to storage.
     */
    override fun refreshOneIdAccessToken(refreshToken: String) = service.refreshOneIdAccessToken(refreshToken)

    override fun logout(params: OneIdParams)
            : Single<Response> {

        return storage.getOneId()
                .flatMap { oneId ->
                    params.accessToken = oneId.accessToken
                    params.swId = oneId.swId
                    // If logout fails, the stored OneId is kept.
                    service.logout(params)
                            .doOnSuccess { storage.deleteOneId() }
                }
    }
}
