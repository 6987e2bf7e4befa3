package com.evtetec.datg.novacorps.player.model

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand

/**
 * What a player plays: a video or a live channel, with what analytics and telemetry report about
 * it. alternateId is the entitlement resource of the video (its asset url), parentId the show it
 * belongs to, sessionId the affiliate a live segment comes from.
 *
 * Open for the analytics flavours of a media (ComScoreMedia); equal when every field is equal.
 * It travels in a parcel as its fields in constructor order, enums as ordinals (-1 for null).
 */
open class Media(
    val contentType: ContentType,
    val id: String,
    val title: String? = null,
    val alternateId: String = "",
    val type: String? = null,
    val accessLevel: AccessLevel? = null,
    val rating: String? = null,
    val parentId: String? = null,
    val sessionId: String? = null,
    val brand: Brand? = null,
    val telemetryData: MediaAnalyticsData? = null
) : Parcelable {

    /**
     * The show's prefix, when the media was made for an analytics flavour that reports it.
     */
    var showPrefix: String? = null
        private set

    /**
     * The analytics flavours' form: assetUrl, showId, affiliateId and showPrefix.
     */
    constructor(contentType: ContentType, id: String, title: String?, assetUrl: String, type: String?,
                accessLevel: AccessLevel?, rating: String?, showId: String?, affiliateId: String?, brand: Brand?,
                showPrefix: String?) :
        this(contentType, id, title, assetUrl, type, accessLevel, rating, showId, affiliateId, brand, null as MediaAnalyticsData?) {
        this.showPrefix = showPrefix
    }

    val assetUrl: String get() = alternateId

    val showId: String? get() = parentId

    val affiliateId: String? get() = sessionId

    val analyticsData: MediaAnalyticsData? get() = telemetryData

    /** For a live media, the channel's name: the feed its segment comes from, else its title. */
    val channelName: String? get() = if (contentType == ContentType.CHANNEL) telemetryData?.feed ?: title else null

    enum class ContentType {
        VIDEO,
        CHANNEL
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contentType.ordinal)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(assetUrl)
        parcel.writeString(type)
        parcel.writeInt(accessLevel?.ordinal ?: -1)
        parcel.writeString(rating)
        parcel.writeString(showId)
        parcel.writeString(affiliateId)
        parcel.writeInt(brand?.ordinal ?: -1)
        parcel.writeString(showPrefix)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Media || other.javaClass != javaClass) return false
        return contentType == other.contentType && id == other.id && title == other.title &&
            alternateId == other.alternateId && type == other.type && accessLevel == other.accessLevel &&
            rating == other.rating && parentId == other.parentId && sessionId == other.sessionId &&
            brand == other.brand && telemetryData == other.telemetryData && showPrefix == other.showPrefix
    }

    override fun hashCode(): Int = listOf(contentType, id, title, alternateId, type, accessLevel, rating, parentId,
        sessionId, brand, telemetryData, showPrefix).hashCode()

    override fun toString(): String = "Media(contentType=$contentType, id=$id, title=$title, alternateId=$alternateId, " +
        "type=$type, accessLevel=$accessLevel, rating=$rating, parentId=$parentId, sessionId=$sessionId, " +
        "brand=$brand, telemetryData=$telemetryData, showPrefix=$showPrefix)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel): Media = Media(
                ContentType.values()[parcel.readInt().coerceAtLeast(0)],
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readInt().let { if (it < 0) null else AccessLevel.values()[it] },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it < 0) null else Brand.values()[it] },
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Media?> = arrayOfNulls(size)
        }
    }
}
