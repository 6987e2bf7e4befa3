/*
 * Declares the service contract the startup steps call for update status, configuration, time,
 * profile, geo, messages, distributors and pre-authorized resources. Each call returns a Single,
 * so callers compose and schedule the work themselves.
 */
package com.evtetec.datg.android.abc.startup.steps

import android.content.Context

import com.evtetec.datg.android.abc.signin.models.DistributorInfo
import com.evtetec.datg.nebula.geo.model.Affiliate
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource
import com.evtetec.datg.novacorps.geo.GeoStatus
import com.evtetec.datg.novacorps.geo.GeoWorkflow
import com.evtetec.datg.novacorps.geo.NonLbsGeoWorkflow
import com.evtetec.datg.rocket.Response

import io.reactivex.Single

import java.util.Date

import org.json.JSONObject

interface Startup {
    interface Service {
        fun checkUpdateStatus(context: Context): Single<UpdateStatus>
        fun initializeConfig(): Single<Response>
        fun checkTime(date: Date): Single<Boolean>
        fun checkProfile(): Single<String>
        /**
         * Callers that pass no workflow get NonLbsGeoWorkflow.
         */
        fun checkGeo(workflow: GeoWorkflow = NonLbsGeoWorkflow): Single<GeoStatus>
        fun retrieveMessages(type: String): Single<JSONObject>
        /**
         * Both parameters default, to an empty hint list and a null state.
         */
        fun requestGlobalDistributors(distributorHints: List<Affiliate> = listOf(), state: String? = null): Single<DistributorInfo>
        fun requestPreAuthorizedResources(authWorkflow: AuthorizationWorkflow): Single<List<PreauthorizedResource>>
    }
}
