/*
 * Extends Media with the extra show and episode details used for ComScore reporting, and makes it
 * Parcelable. writeToParcel lets Media write the inherited fields first and then appends the nine
 * added ones. The Parcel constructor reads them back in that same order, so the two must change
 * together. equals, hashCode and toString defer to or repeat the inherited part and then cover the
 * added fields.
 */
package com.evtetec.datg.novacorps.player.ext.comscore

import android.os.Parcel
import android.os.Parcelable

import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.player.model.Media

import java.util.Date

class ComScoreMedia(
        contentType: Media.ContentType,
        id: String,
        title: String?,
        assetUrl: String,
        type: String?,
        accessLevel: AccessLevel?,
        rating: String?,
        showId: String?,
        affiliateId: String?,
        brand: Brand?,
        showPrefix: String?,
        val duration: Int = 0,
        val seasonNumber: Int = 0,
        val episodeNumber: Int = 0,
        val showTitle: String?,
        val genre: String?,
        val tmsId: String?,
        val airTime: Date?,
        val availableDate: Date?
) : Media(contentType, id, title, assetUrl, type, accessLevel, rating, showId, affiliateId, brand, showPrefix), Parcelable {

    /**
     * Reads fields in the exact order they were written, inherited ones first. Enum values travel
     * as ordinals. A negative ordinal maps to VIDEO for contentType and to null for accessLevel
     * and brand. An ordinal past the end of the enum throws.
     */
    constructor(parcel: Parcel) : this(
            contentType = parcel.readInt().let { position ->
                when {
                    (position < 0) -> Media.ContentType.VIDEO
                    else -> Media.ContentType.values()[position]
                }
            },
            id = parcel.readString(),
            title = parcel.readString(),
            assetUrl = parcel.readString(),
            type = parcel.readString(),
            accessLevel = parcel.readInt().let { position ->
                when {
                    (position < 0) -> null
                    else -> AccessLevel.values()[position]
                }
            },
            rating = parcel.readString(),
            showId = parcel.readString(),
            affiliateId = parcel.readString(),
            brand = parcel.readInt().let { position ->
                when {
                    (position < 0) -> null
                    else -> Brand.values()[position]
                }
            },
            showPrefix = parcel.readString(),
            duration = parcel.readInt(),
            seasonNumber = parcel.readInt(),
            episodeNumber = parcel.readInt(),
            showTitle = parcel.readString(),
            genre = parcel.readString(),
            tmsId = parcel.readString(),
            airTime = parcel.readLong().let { time ->
                when (time) {
                    // Long.MIN_VALUE is the marker writeToParcel uses for a null date, so it maps
                    // back to null. Any other value is read as epoch milliseconds.
                    Long.MIN_VALUE -> null
                    else -> Date(time)
                }
            },
            availableDate = parcel.readLong().let { time ->
                when (time) {
                    Long.MIN_VALUE -> null
                    else -> Date(time)
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Inherited fields must go first because the Parcel constructor reads them before duration
        // and the other added fields.
        super.writeToParcel(parcel, flags)
        parcel.writeInt(duration)
        parcel.writeInt(seasonNumber)
        parcel.writeInt(episodeNumber)
        parcel.writeString(showTitle)
        parcel.writeString(genre)
        parcel.writeString(tmsId)
        // A null date is written as Long.MIN_VALUE, which the Parcel constructor turns back into
        // null.
        parcel.writeLong(airTime?.time ?: Long.MIN_VALUE)
        parcel.writeLong(availableDate?.time ?: Long.MIN_VALUE)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComScoreMedia) return false
        // Delegates the inherited fields to Media.equals, then compares each added field. Dates
        // compare by their millisecond value.
        if (!super.equals(other)) return false
        if (duration != other.duration) return false
        if (seasonNumber != other.seasonNumber) return false
        if (episodeNumber != other.episodeNumber) return false
        if (showTitle != other.showTitle) return false
        if (genre != other.genre) return false
        if (tmsId != other.tmsId) return false
        if (airTime != other.airTime) return false
        if (availableDate != other.availableDate) return false
        return true
    }

    /**
     * Mixes in the same fields that equals compares, with 31 as the multiplier and 0 for null, so
     * equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + duration
        result = 31 * result + seasonNumber
        result = 31 * result + episodeNumber
        result = 31 * result + (showTitle?.hashCode() ?: 0)
        result = 31 * result + (genre?.hashCode() ?: 0)
        result = 31 * result + (tmsId?.hashCode() ?: 0)
        result = 31 * result + (airTime?.hashCode() ?: 0)
        result = 31 * result + (availableDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ComScoreMedia(contentType=$contentType, id='$id', title=$title, assetUrl='$assetUrl', " +
                "type=$type, accessLevel=$accessLevel, rating=$rating, showId=$showId, affiliateId=$affiliateId, " +
                "brand=$brand, showPrefix=$showPrefix, duration=$duration, seasonNumber=$seasonNumber, " +
                "episodeNumber=$episodeNumber, showTitle=$showTitle, genre=$genre, tmsId=$tmsId, " +
                "airTime=$airTime, availableDate=$availableDate)"
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ComScoreMedia> = object : Parcelable.Creator<ComScoreMedia> {

            override fun createFromParcel(parcel: Parcel): ComScoreMedia {
                return ComScoreMedia(parcel)
            }

            // Returns an array of the given size with every slot null.
            override fun newArray(size: Int): Array<ComScoreMedia?> {
                return arrayOfNulls(size)
            }
        }
    }

}
