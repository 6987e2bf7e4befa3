/*
 * Holds the Nielsen metadata for one asset and carries it across Android Parcel boundaries. The
 * secondary constructor derives the fields from player content data. The Parcel constructor
 * rebuilds an instance and writeToParcel writes one, and both must walk the fields in the same
 * order because a parcel has no field names. Enum fields travel as ordinals and are read back
 * through the companion's helpers, where a negative value means absent. equals, hashCode and
 * toString are written by hand over all sixteen fields.
 */
package com.evtetec.datg.novacorps.player.ext.nielsen

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.ParcelUtils
import com.evtetec.datg.groot.nielsen.NielsenConfiguration.NielsenCollectionType
import com.evtetec.datg.groot.nielsen.NielsenMeasurement.NielsenAdModel
import com.evtetec.datg.groot.nielsen.NielsenMeasurement.NielsenProgen
import com.evtetec.datg.groot.nielsen.buildTitle
import com.evtetec.datg.groot.nielsen.toNielsenBoolean
import com.evtetec.datg.groot.nielsen.toNielsenDate
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.player.model.Media.ContentType
import java.util.Date
import java.util.concurrent.TimeUnit

class NielsenMedia(
    val assetId: String,
    val section: String? = null,

    /*
    * This property is a Nielsen-specific boolean value that translates to a string,
    * holding whatever value Nielsen expects to be delivered.
    * */
    private val isFullEpisode: String = false.toNielsenBoolean(),
    val program: String? = null,
    val title: String? = null,
    val videoLength: Int = 0,
    val segB: String? = null,
    val segC: String? = null,
    val tmsId: String? = null,
    val analyticsId: String? = null,
    val airTime: String? = null,
    val adLoadType: NielsenAdModel = nielsenAdLoadType(),
    val subBrand: String? = null,
    val progen: NielsenProgen? = null,
    val collectionType: NielsenCollectionType? = null,
    val clientid: String? = null

) : Parcelable {

    /**
     * Maps content data into the Nielsen fields, and section and collectionType keep their null
     * defaults. The full-episode flag is true only when type is exactly "lf", and a null assetName
     * is titled as an empty string. videoLength arrives in milliseconds and is truncated to whole
     * seconds, so 90500 becomes 90. The analytics id, sub-brand and client id all come from brand,
     * and the ad load type is read from configuration when the object is built.
     */
    constructor(contentType: ContentType, assetId: String, assetName: String?, url: String,
                type: String?, accessMode: AccessLevel?, rating: String?, showId: String?, affiliateId: String? = null, brand: Brand?, showPrefix: String?,
                videoLength: Int = 0, seasonNumber: Int = 0, episodeNumber: Int = 0, program: String?, segB: String?, segC: String?,
                tmsId: String?, airTime: Date?, progen: NielsenProgen? = null)
            : this(
                assetId = assetId,
                isFullEpisode = (type == "lf").toNielsenBoolean(),
                program = program,
                title = buildTitle(assetName ?: "", seasonNumber, episodeNumber),
                videoLength = TimeUnit.MILLISECONDS.toSeconds(videoLength.toLong()).toInt(),
                segB = segB,
                segC = segC,
                tmsId = tmsId,
                analyticsId = brand?.analyticsId,
                airTime = airTime?.toNielsenDate(),
                adLoadType = nielsenAdLoadType(),
                subBrand = brand.nielsenSubBrand()?.value,
                progen = progen,
                clientid = brand.nielsenClientId()?.value
            )

    companion object {
        // @JvmField exposes CREATOR as a plain static field, which is where the Android framework
        // looks for it when unparcelling.
        @JvmField
        val CREATOR = object : Parcelable.Creator<NielsenMedia> {

            override fun createFromParcel(parcel: Parcel): NielsenMedia {
                return NielsenMedia(parcel)
            }

            override fun newArray(size: Int): Array<NielsenMedia?> {
                return arrayOfNulls(size)
            }
        }

        // adLoadType is non-null, so a negative ordinal throws NullPointerException instead of
        // yielding null. An ordinal beyond the enum's range throws an index exception.
        private fun Parcel.readAdLoadType(): NielsenAdModel =
            readInt().takeUnless { it < 0 }?.let { NielsenAdModel::class.java.enumConstants[it] } ?: throw NullPointerException()

        // Unlike readAdLoadType, a negative ordinal here yields null, matching the nullable progen
        // field.
        private fun Parcel.readProgen(): NielsenProgen? =
            readInt().takeUnless { it < 0 }?.let { NielsenProgen::class.java.enumConstants[it] }

        // Same rule as readProgen, for the nullable collectionType field.
        private fun Parcel.readCollectionType(): NielsenCollectionType? =
            readInt().takeUnless { it < 0 }?.let { NielsenCollectionType::class.java.enumConstants[it] }

        // Picks the ad model from the "nielsen" analytics configuration. An adLoadType of "linear"
        // in any letter case gives LINEAR, any other value such as "vod" gives DYNAMIC, and a
        // missing configuration or setting gives DEFAULT. It runs each time a default is needed,
        // so it reflects configuration at that moment.
        private fun nielsenAdLoadType(): NielsenAdModel {
            return (Guardians.analytics?.get("nielsen")?.adLoadType?.let { type ->
                if (type.equals("linear", ignoreCase = true)) NielsenAdModel.LINEAR else NielsenAdModel.DYNAMIC
            }) ?: NielsenAdModel.DEFAULT
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A missing assetId or
     * full-episode string becomes an empty string so those non-null properties stay non-null.
     */
    constructor(parcel: Parcel) : this(
            assetId = parcel.readString() ?: "",
            section = parcel.readString(),
            isFullEpisode = parcel.readString() ?: "",
            program = parcel.readString(),
            title = parcel.readString(),
            videoLength = parcel.readInt(),
            segB = parcel.readString(),
            segC = parcel.readString(),
            tmsId = parcel.readString(),
            analyticsId = parcel.readString(),
            airTime = parcel.readString(),
            adLoadType = parcel.readAdLoadType(),
            subBrand = parcel.readString(),
            progen = parcel.readProgen(),
            collectionType = parcel.readCollectionType(),
            clientid = parcel.readString()
    )

    /**
     * This sequence is the parcel format. A new field must be written here and read in the Parcel
     * constructor at the same position, or every later field is read shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assetId)
        parcel.writeString(section)
        parcel.writeString(isFullEpisode)
        parcel.writeString(program)
        parcel.writeString(title)
        parcel.writeInt(videoLength)
        parcel.writeString(segB)
        parcel.writeString(segC)
        parcel.writeString(tmsId)
        parcel.writeString(analyticsId)
        parcel.writeString(airTime)
        ParcelUtils.writeParcelEnum(parcel, adLoadType)
        parcel.writeString(subBrand)
        ParcelUtils.writeParcelEnum(parcel, progen)
        ParcelUtils.writeParcelEnum(parcel, collectionType)
        parcel.writeString(clientid)
    }

    /**
     * No file descriptors are written, so there is no content flag to report.
     */
    override fun describeContents(): Int = 0

    /**
     * Returns the Nielsen-formatted string form of the flag, not a Boolean.
     */
    fun isFullEpisode(): String {
        return isFullEpisode
    }

    /**
     * Compares every field one by one. A field added to the class must be added here and in
     * hashCode together so equal objects keep equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NielsenMedia) return false
        if (this.assetId != other.assetId) return false
        if (this.section != other.section) return false
        if (this.isFullEpisode != other.isFullEpisode) return false
        if (this.program != other.program) return false
        if (this.title != other.title) return false
        if (this.videoLength != other.videoLength) return false
        if (this.segB != other.segB) return false
        if (this.segC != other.segC) return false
        if (this.tmsId != other.tmsId) return false
        if (this.analyticsId != other.analyticsId) return false
        if (this.airTime != other.airTime) return false
        if (this.adLoadType != other.adLoadType) return false
        if (this.subBrand != other.subBrand) return false
        if (this.progen != other.progen) return false
        if (this.collectionType != other.collectionType) return false
        if (this.clientid != other.clientid) return false
        return true
    }

    /**
     * Combines fields with the usual multiplier of 31, counting each null field as 0, and must
     * cover the same fields equals compares.
     */
    override fun hashCode(): Int {
        var result = assetId.hashCode()
        result = 31 * result + (section?.hashCode() ?: 0)
        result = 31 * result + isFullEpisode.hashCode()
        result = 31 * result + (program?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + videoLength
        result = 31 * result + (segB?.hashCode() ?: 0)
        result = 31 * result + (segC?.hashCode() ?: 0)
        result = 31 * result + (tmsId?.hashCode() ?: 0)
        result = 31 * result + (analyticsId?.hashCode() ?: 0)
        result = 31 * result + (airTime?.hashCode() ?: 0)
        result = 31 * result + adLoadType.hashCode()
        result = 31 * result + (subBrand?.hashCode() ?: 0)
        result = 31 * result + (progen?.hashCode() ?: 0)
        result = 31 * result + (collectionType?.hashCode() ?: 0)
        result = 31 * result + (clientid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NielsenMedia(assetId=$assetId, section=$section, isFullEpisode=$isFullEpisode, program=$program, title=$title, videoLength=$videoLength, segB=$segB, segC=$segC, tmsId=$tmsId, analyticsId=$analyticsId, airTime=$airTime, adLoadType=$adLoadType, subBrand=$subBrand, progen=$progen,collectionType=${collectionType}clientid=$clientid)"
    }


}
