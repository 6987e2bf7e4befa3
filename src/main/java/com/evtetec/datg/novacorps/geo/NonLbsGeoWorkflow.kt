package com.evtetec.datg.novacorps.geo

import android.content.Context
import io.reactivex.Single

/**
 * The geo check by network address only: the service places the viewer by where the request comes
 * from. Used where no device location is wanted (startup, video on demand).
 */
object NonLbsGeoWorkflow : GeoWorkflow {

    override fun start(context: Context): Single<GeoStatus> = Single.defer { requestGeoStatus(null) }
}
