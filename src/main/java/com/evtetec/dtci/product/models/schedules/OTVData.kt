/*
 * Pairs a Broadcast summary with a list of schedule entries, built from JSON by parse or from a
 * Parcel by CREATOR. The nested Broadcast and each list element are written inline, so reading
 * relies on Broadcast.CREATOR and BroadcastItem.CREATOR taking exactly what their writeToParcel
 * produced. The list is framed as a presence marker, then the element count, then the elements.
 */
package com.evtetec.dtci.product.models.schedules

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.extensions.parseBroadcastItemList
import org.json.JSONException
import org.json.JSONObject

data class OTVData(
        val broadcasts: Broadcast?,
        val listings: List<BroadcastItem>?) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (broadcasts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            broadcasts.writeToParcel(out, flags)
        }
        // A null list writes 0, but an empty list writes 1 then a count of 0, so the two read back
        // differently.
        if (listings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(listings.size)
            listings.forEach { item ->
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OTVData> = object : Parcelable.Creator<OTVData> {
            override fun createFromParcel(`in`: Parcel): OTVData {
                return OTVData(
                        if (`in`.readInt() == 0) null else Broadcast.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else `in`.readInt().let { size ->
                            ArrayList<BroadcastItem>(size).apply {
                                repeat(size) {
                                    add(BroadcastItem.CREATOR.createFromParcel(`in`))
                                }
                            }
                        })
            }

            override fun newArray(size: Int): Array<OTVData?> {
                return arrayOfNulls(size)
            }
        }

        fun parse(json: JSONObject): OTVData {
            var broadcasts: Broadcast? = null
            var listings: List<BroadcastItem>? = null
            // If the broadcasts lookup throws, listings is never parsed and stays null.
            try {
                broadcasts = JsonUtils.jsonObject(json, "broadcasts")?.let { Broadcast.parse(it) }
                listings = JsonUtils.jsonArray(json, "listings").parseBroadcastItemList()
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing OTV Data", e)
            }

            return OTVData(broadcasts, listings)
        }
    }
}
