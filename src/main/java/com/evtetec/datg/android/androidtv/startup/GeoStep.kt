/*
 * Fetches geo data through Startup.checkGeo with the non-LBS workflow, reports the affiliates to
 * analytics, and stores the response in GeoStatusRepository only when it carries a server time.
 * Failures other than StartupException are logged and swallowed, so startup goes on without saved
 * geo data.
 */
package com.evtetec.datg.android.androidtv.startup

import android.content.Context

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.startup.exceptions.StartupException
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.geo.NonLbsGeoWorkflow

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

/**
 * This class request the Geo data from our endpoints.
 */
@Singleton
class GeoStep @Inject constructor(private val context: Context,
                                  private val geoStatusRepository: GeoStatusRepository,
                                  private val analyticsTracker: AnalyticsTracker) : StartupStep() {

    var startTime: Long = 0

    override fun execute(): Single<Unit> {
        startTime = System.currentTimeMillis()
        return Startup.checkGeo(context, NonLbsGeoWorkflow)
                .doOnSuccess {
                    // Affiliates are keyed by id. With duplicate ids, associateBy keeps the last
                    // one, and a missing geo or affiliate list passes null.
                    analyticsTracker.trackRetrievedAffiliates(it.geo?.affiliates?.associateBy { affiliate -> affiliate.id })
                }.map {

                    // A response without a server time is not saved, so the repository keeps
                    // whatever it held before.
                    if (it.geo?.serverTime != null) {
                        geoStatusRepository.saveGeoStatus(it)
                    }
                }.doFinally {
                    Groot.debug("StartupSteps", "---Finished Geo Step - Duration: ${System.currentTimeMillis() - startTime}---")
                }.onErrorResumeNext {
                    Groot.warn("GeoStep", "Geo request failed: $it")
                    // Any error from the request, the analytics call or saveGeoStatus ends up
                    // here. Only a StartupException still fails the step.
                    when (it) {
                        is StartupException -> Single.error<Unit>(it)
                        else -> Single.just(Unit)
                    }
                }
    }

}
