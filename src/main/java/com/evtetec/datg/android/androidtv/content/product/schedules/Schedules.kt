/*
 * Declares the schedule-fetching contract; both request flags default to false and the resource
 * defaults to null.
 */
package com.evtetec.datg.android.androidtv.content.product.schedules

import com.evtetec.dtci.product.models.schedules.OTVSchedule
import io.reactivex.Single

interface Schedules {

    interface Service {

        fun requestSchedules(
            isLive: Boolean = false,
            isOnDemand: Boolean = false,
            resource: String? = null
        ): Single<OTVSchedule>
    }
}
