/*
 * Wraps another GeoWorkflow so that each successful start also sends the retrieved affiliates to
 * analytics. The status itself passes through unchanged, and errors reach subscribers without any
 * tracking.
 */
package com.evtetec.datg.android.abc.common

import android.content.Context

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.novacorps.geo.GeoStatus
import com.evtetec.datg.novacorps.geo.GeoWorkflow

import io.reactivex.Single

class GeoWorkflowTrackerDecorator(private val analyticsTracker: AnalyticsTracker,
                                  private val geoWorkflow: GeoWorkflow) : GeoWorkflow {

    override fun start(context: Context): Single<GeoStatus> {
        // Affiliates are passed as null when the status carries no geo data.
        return geoWorkflow.start(context).doOnSuccess { status ->
            analyticsTracker.trackRetrievedAffiliates(status.geo?.affiliates)
        }
    }
}
