/*
 * Listens for cast sessions and, for each one, runs the geo check and the sign-in check together
 * on the io scheduler, merges both answers into one JSON object and sends it on NAMESPACE. A
 * failing check becomes an empty answer, so the other check's values still go out. Any other error
 * ends the subscription and is logged. The caller keeps the returned Disposable and disposes it to
 * stop listening.
 */
package com.evtetec.datg.novacorps.player.chromecast

import android.content.Context
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.geo.GeoStatus
import com.evtetec.datg.novacorps.geo.GeoWorkflow
import com.google.android.gms.cast.framework.CastSession
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Sends the receiver what its analytics need about the viewer (location from the geo check,
 * sign-in state and provider) each time a cast session starts or resumes.
 */
class ReceiverAnalyticsConfig {

    companion object {
        private const val TAG = "ReceiverAnalyticsConfig"
        const val NAMESPACE = "urn:x-cast:com.evtetec.datg.analytics"
    }

    /**
     * Single.zip waits for the slower check. flatMapSingle lets the checks of overlapping sessions
     * run together, so their configs may be sent in either order.
     */
    fun subscribeToCastSessionStarted(
        context: Context,
        geoWorkflow: GeoWorkflow,
        authWorkflow: AuthenticationWorkflow
    ): Disposable = ChromecastManager.sessionStartedObservable
        .observeOn(Schedulers.io())
        .flatMapSingle { session ->
            Single.zip(
                geoWorkflow.start(context).onErrorReturn { GeoStatus(null) },
                authWorkflow.checkStatus(context).map { it as AuthenticationStatus }.onErrorReturn { object : AuthenticationStatus() {} },
                { geo: GeoStatus, auth: AuthenticationStatus -> session to buildConfig(geo, auth) }
            )
        }
        .subscribe({ (session, config) -> send(session, config) }, { Groot.error(TAG, "Analytics config not sent", it) })

    /** Null values are left out. */
    fun buildConfig(geoStatus: GeoStatus, authStatus: AuthenticationStatus): JSONObject = JSONObject().apply {
        geoStatus.geo?.let { geo ->
            put("country", geo.country)
            put("state", geo.state)
            put("city", geo.city)
            put("zipCode", geo.zipCode)
            put("dma", geo.dma)
        }
        // The anonymous fallback of a failed auth check counts as signed out, giving false and no
        // mvpd.
        put("authenticated", authStatus is Authenticated)
        (authStatus as? Authenticated)?.authentication?.mvpd?.let { put("mvpd", it) }
    }

    private fun send(session: CastSession, config: JSONObject) {
        // A session that ended while the checks ran gets nothing; its config is dropped, not
        // retried.
        if (!session.isConnected) return
        session.sendMessage(NAMESPACE, config.toString())
    }
}
