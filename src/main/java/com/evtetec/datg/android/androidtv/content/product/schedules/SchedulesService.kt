/*
 * Fetches schedules only after a connectivity check. requestSchedules packs its two flags, the
 * fixed app key and the resource into ScheduleParams, then chains the client API request behind
 * verifyInternetConnection.
 */
package com.evtetec.datg.android.androidtv.content.product.schedules

import params.ScheduleParams
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.dtci.product.ClientApi
import com.evtetec.dtci.product.models.schedules.OTVSchedule
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SchedulesService @Inject constructor(
        private val clientApi: ClientApi,
        private val connectivityUtil: ConnectivityUtil
) : Schedules.Service {

    companion object {
        private const val KEY_ANDROID_APP = "androidapp"
    }

    override fun requestSchedules(
        isLive: Boolean,
        isOnDemand: Boolean,
        resource: String?
    ): Single<OTVSchedule> {
        val scheduleParams = ScheduleParams(isLive, isOnDemand, KEY_ANDROID_APP, resource)

        // flatMap runs the request only if the connectivity Single succeeds; an error from that
        // check ends the chain without calling clientApi.
        return connectivityUtil.verifyInternetConnection()
                .flatMap { clientApi.requestSchedule(scheduleParams) }
    }

}
