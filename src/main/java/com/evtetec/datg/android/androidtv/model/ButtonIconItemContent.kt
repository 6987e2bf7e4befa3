package com.evtetec.datg.android.androidtv.model

import android.os.Parcel
import com.evtetec.dtci.product.models.Action
import com.evtetec.dtci.product.models.Analytics

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import kotlinx.parcelize.TypeParceler

/**
 * A toggle button with icons on a settings screen: on when the setting [stateKey] holds
 * [stateExpected]; pressing it runs [action] and sends [analytics].
 */
@Parcelize
@TypeParceler<AnalyticsData, AnalyticsDataParceler>()
data class ButtonIconItemContent(
    val title: String?,
    val subtitle: String? = null,
    val textColor: String? = null,
    val focusColor: String? = null,
    val selectorImage: SelectorImageContent?,
    val backgroundColor: String? = null,
    val stateExpected: String?,
    val stateKey: String?,
    val action: @RawValue Action?,
    val analytics: List<AnalyticsData>?
) : ParcelableItem

/**
 * Parcels an analytics entry as its type and then as the [Analytics] it was read from, whose
 * parcel also keeps JSON object and array values.
 */
object AnalyticsDataParceler : Parceler<AnalyticsData> {
    override fun create(parcel: Parcel): AnalyticsData {
        val type = AnalyticsData.Type.valueOf(parcel.readString()!!)
        val analytics = Analytics.CREATOR.createFromParcel(parcel)
        return AnalyticsData(type, AnalyticsData.Suite.toSuiteEnum(analytics.suite), analytics.data.orEmpty().toMutableMap())
    }

    override fun AnalyticsData.write(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        Analytics(suite.value, data).writeToParcel(parcel, flags)
    }
}
