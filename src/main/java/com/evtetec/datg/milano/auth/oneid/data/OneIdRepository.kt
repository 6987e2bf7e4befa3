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
import o8.u_2

internal class OneIdRepository(context: Context, private val service: OneIdService) : OneIdService {

    private val storage: OneIdPreferences = OneIdPreferences(context)

    override fun getFastCastSocket(url: String) = service.getFastCastSocket(url)

    override fun getGuestData(params: OneIdParams)
            : u_2<Guest> {

        return storage.getOneId()
                .q {

                    // The request needs the stored swId, which is written into params in place.
                    params.swId = it.swId
                    service.getGuestData(params)
                }
    }

    override fun getLicensePlate(params: OneIdParams)
            : u_2<LicensePlate> {

        return storage.getLicensePlate()
                .m {
                    // A stored plate that has expired or was issued for another button type is
                    // deleted before the throw, so storage never hands it out again.
                    if (it.isExpired || it.type != params.buttonType) {
                        storage.deleteLicensePlate()
                        throw IllegalStateException()
                    }
                }.C {
                    getApiKey().m {

                        // Mutates the caller's params, so they keep the API key after the call.
                        params.apiKey = it.value

                    }.q {

                        service.getLicensePlate(params).m { storage.insertLicensePlate(it) }
                    }
                }
    }

    override fun getOneIdAccessToken(fastCast: FastCast, licensePlate: LicensePlate)
            : u_2<OneId> {

        return service.getOneIdAccessToken(fastCast, licensePlate)
                .m {
                    // Both the access token and swId must be non-empty; otherwise nothing is
                    // stored and the call fails with an Oops.
                    if (it.accessToken.isEmpty() || it.swId.isEmpty()) {
                        throw Oops("Invalid OneId response", null, Component.NOVA_CORPS_ONE_ID,
                                Element.ONE_ID_WEB_SOCKET_REQUEST, ErrorCode.ONE_ID_INVALID_TOKENS)
                    } else {
                        // Once a plate yields a OneId it is removed, then the new OneId is saved.
                        storage.deleteLicensePlate()
                        storage.insertOneId(it)
                    }
                }
    }

    override fun getApiKey()
            : u_2<ApiKey> {

        return storage.getApiKey()
                .m {
                    if (it.isExpired) {
                        storage.deleteApiKey()

                        throw IllegalStateException()
                    }
                }.C {
                    service.getApiKey().m {
                        storage.insertApiKey(it)
                    }
                }
    }

    override fun refreshOneIdAccessToken(refreshToken: String) = service.refreshOneIdAccessToken(refreshToken)

    override fun logout(params: OneIdParams)
            : u_2<Response> {

        return storage.getOneId()
                .q { oneId ->
                    params.accessToken = oneId.accessToken
                    // Stored credentials replace whatever params held.
                    params.swId = oneId.swId
                    service.logout(params)
                            .m { storage.deleteOneId() }
                }
    }
}
