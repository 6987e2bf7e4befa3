/*
 * Holds a timestamp, version, correlation id, an OTVData payload and a Status, and can build them
 * from JSON with parse or rebuild them from an Android Parcel with ParcelCreator. Every field is
 * nullable, and parse and writeToParcel both treat each one as optional. equals, hashCode and
 * toString cover all five fields. writeToParcel and createFromParcel must agree on field order and
 * on the 0/1 presence flags, because the parcel carries no field names.
 */
package com.evtetec.dtci.product.models.schedules

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject

@Suppress("CanBeParameter")
class OTVSchedule(
    private val timestamp: Long?,
    private val version: String?,
    private val correlationId: String?,
    val data: OTVData?,
    private val status: Status?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Folds the five fields with the multiplier 31 and counts a null field as 0, so an instance
     * with every field null hashes to 0; it stays consistent with equals, which compares the same
     * five fields.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (correlationId?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OTVSchedule) return false

        if (timestamp != other.timestamp) return false
        if (version != other.version) return false
        if (correlationId != other.correlationId) return false
        if (data != other.data) return false
        @Suppress("RedundantIf")
        if (status != other.status) return false

        return true
    }

    override fun toString(): String {
        return "OTVSchedule(timestamp=$timestamp, version=$version, correlationId=$correlationId, data=$data, status=$status)"
    }

    /**
     * Each nullable non-string field is preceded by an int flag, 0 for null and 1 for present, so
     * the reader knows whether a value follows. Strings need no flag because writeString accepts
     * null. Nested data and status write their own contents inline after their flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (timestamp == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(timestamp)
        }
        out.writeString(version)
        out.writeString(correlationId)
        if (data == null) out.writeInt(0) else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
        if (status == null) out.writeInt(0) else {
            out.writeInt(1)
            status.writeToParcel(out, flags)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OTVSchedule> = ParcelCreator()

        /**
         * Reads the keys in order. A JSONException from any read is logged rather than thrown:
         * fields read before it keep their values, the rest stay null, and a schedule is still
         * returned. For example, a failure on "data" keeps timestamp, version and correlationId
         * and leaves data and status null.
         */
        fun parse(json: JSONObject): OTVSchedule {
            var timestamp: Long? = null
            var version: String? = null
            var correlationId: String? = null
            var data: OTVData? = null
            var status: Status? = null

            try {
                timestamp = JsonUtils.jsonLong(json, "timestamp")
                version = JsonUtils.jsonString(json, "version")
                correlationId = JsonUtils.jsonString(json, "correlationId")
                data = JsonUtils.jsonObject(json, "data")?.let { OTVData.parse(it) }
                status = JsonUtils.jsonObject(json, "status")?.let { Status.parse(it) }
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing OTV Schedule", e)
            }
            return OTVSchedule(timestamp, version, correlationId, data, status)
        }
    }

    class ParcelCreator : Parcelable.Creator<OTVSchedule> {
        override fun createFromParcel(parcel: Parcel): OTVSchedule {
            // Kotlin evaluates named arguments in the order written, which matches writeToParcel:
            // a flag and then a long, two strings, then flag-guarded data and status.
            return OTVSchedule(
                timestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
                version = parcel.readString(),
                correlationId = parcel.readString(),
                data = if (parcel.readInt() == 0) null else OTVData.CREATOR.createFromParcel(parcel),
                status = if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OTVSchedule?> = arrayOfNulls(size)
    }
}
