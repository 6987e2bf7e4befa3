package com.evtetec.datg.android.androidtv.content.product.schedules

import com.evtetec.dtci.product.models.schedules.OTVSchedule
import o8.u_2

interface Schedules {

    interface Service {

        fun requestSchedules(
            isLive: Boolean = false,
            isOnDemand: Boolean = false,
            resource: String? = null
        ): u_2<OTVSchedule>
    }
}
