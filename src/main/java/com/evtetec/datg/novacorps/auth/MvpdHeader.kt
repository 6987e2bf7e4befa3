package com.evtetec.datg.novacorps.auth

import com.evtetec.datg.rocket.Rocket
import io.reactivex.Single

/** The request header naming the signed-in TV provider, sent with every later service request. */
internal const val MVPD_HEADER = "DATG-MVPD"

/**
 * When the status is [Authenticated] with a known provider, every later request carries that
 * provider in the [MVPD_HEADER] header; other statuses leave the headers as they are.
 */
internal fun Single<AuthenticationStatus>.addMvpdHeader(): Single<AuthenticationStatus> = doOnSuccess { status ->
    (status as? Authenticated)?.authentication?.mvpd?.takeIf { it.isNotEmpty() }?.let {
        Rocket.addGlobalHeader(MVPD_HEADER, it)
    }
}
