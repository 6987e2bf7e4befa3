/*
 * Bundles a required id, optional resource, captions and ad tag strings, and four enum settings
 * for playback, delivery and ads. parse maps JSON keys onto these fields and falls back to an
 * empty id and the UNKNOWN or NONE enum defaults. writeToParcel and ParcelCreator move the same
 * eight values through a Parcel in one fixed order. resource and adTag are the only mutable
 * fields.
 */
package com.evtetec.dtci.product.models.videoplayer

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject

/**
 * resource and adTag are var and both take part in equals and hashCode, so reassigning either one
 * changes the results of those methods.
 */
@Suppress("CanBeParameter")
class Asset(
    val id: String,
    var resource: String?,
    val closedCaptionsResource: String?,
    val playbackType: PlaybackType,
    val assetDeliveryType: AssetDeliveryType,
    val adsType: AdsType,
    val adsDeliveryType: AdsDeliveryType,
    var adTag: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Asset) return false

        if (id != other.id) return false
        if (resource != other.resource) return false
        if (closedCaptionsResource != other.closedCaptionsResource) return false
        if (playbackType != other.playbackType) return false
        if (assetDeliveryType != other.assetDeliveryType) return false
        if (adsType != other.adsType) return false
        if (adsDeliveryType != other.adsDeliveryType) return false
        @Suppress("RedundantIf")
        if (adTag != other.adTag) return false

        return true
    }

    /**
     * Starts from the hash of id because id is never null, then folds in each later field with 31.
     * Null strings count as 0, and the four enum fields always contribute their own hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (resource?.hashCode() ?: 0)
        result = 31 * result + (closedCaptionsResource?.hashCode() ?: 0)
        result = 31 * result + playbackType.hashCode()
        result = 31 * result + assetDeliveryType.hashCode()
        result = 31 * result + adsType.hashCode()
        result = 31 * result + adsDeliveryType.hashCode()
        result = 31 * result + (adTag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Asset(id=$id, resource=$resource, closedCaptionsResource=$closedCaptionsResource, playbackType=$playbackType, assetDeliveryType=$assetDeliveryType, adsType=$adsType, adsDeliveryType=$adsDeliveryType, adTag=$adTag)"
    }

    /**
     * Enums are written by name. Every string is written without a presence flag since writeString
     * accepts null; id and the enum names are never null here.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(resource)
        out.writeString(closedCaptionsResource)
        out.writeString(playbackType.name)
        out.writeString(assetDeliveryType.name)
        out.writeString(adsType.name)
        out.writeString(adsDeliveryType.name)
        out.writeString(adTag)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Asset> = ParcelCreator()

        /**
         * Defaults are set before the try so that a JSONException part way through still yields a
         * complete Asset. Fields read before the failure keep their values and the rest keep these
         * defaults. A null result for assetId becomes the empty string because id cannot be null.
         */
        fun parse(json: JSONObject): Asset {
            var id = ""
            var resource: String? = null
            var closedCaptionsResource: String? = null
            var playbackType = PlaybackType.UNKNOWN
            var assetDeliveryType = AssetDeliveryType.NONE
            var adsType = AdsType.UNKNOWN
            var adsDeliveryType = AdsDeliveryType.NONE
            var adTag: String? = null

            try {
                id = JsonUtils.jsonString(json, "assetId") ?: ""
                resource = JsonUtils.jsonString(json, "resource")
                closedCaptionsResource = JsonUtils.jsonString(json, "closedCaptionsResource")
                // Each enum's own parse receives the raw string, which may be null.
                playbackType = PlaybackType.parse(JsonUtils.jsonString(json, "playbackType"))
                assetDeliveryType = AssetDeliveryType.parse(JsonUtils.jsonString(json, "assetDeliveryType"))
                adsType = AdsType.parse(JsonUtils.jsonString(json, "adsType"))
                adsDeliveryType = AdsDeliveryType.parse(JsonUtils.jsonString(json, "adsDeliveryType"))
                adTag = JsonUtils.jsonString(json, "adTag")
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Asset", e)
            }
            return Asset(id, resource, closedCaptionsResource, playbackType, assetDeliveryType, adsType, adsDeliveryType, adTag)
        }
    }

    class ParcelCreator : Parcelable.Creator<Asset> {
        override fun createFromParcel(parcel: Parcel): Asset {
            // The non-null assertions rely on writeToParcel never writing null for id or the enum
            // names. valueOf needs the exact constant name, which writing .name provides.
            return Asset(
                id = parcel.readString()!!,
                resource = parcel.readString(),
                closedCaptionsResource = parcel.readString(),
                playbackType = PlaybackType.valueOf(parcel.readString()!!),
                assetDeliveryType = AssetDeliveryType.valueOf(parcel.readString()!!),
                adsType = AdsType.valueOf(parcel.readString()!!),
                adsDeliveryType = AdsDeliveryType.valueOf(parcel.readString()!!),
                adTag = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Asset?> = arrayOfNulls(size)
    }
}
