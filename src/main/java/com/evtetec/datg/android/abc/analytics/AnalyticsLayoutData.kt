/*
 * Carries analytics context for an item shown inside a layout (layout, module, module position,
 * collection, show) plus an optional video start source, and passes it between Android components
 * as a Parcelable. The secondary constructor flattens a Layout and LayoutModule into strings
 * through fallback chains, copy overlays new values on an existing instance, and writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.evtetec.datg.android.abc.analytics

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

data class AnalyticsLayoutData(
        val layoutTitle: String?,
        val layoutType: String?,
        val moduleResource: String?,
        val moduleTitle: String?,
        val moduleType: String?,
        val modulePosition: Int,
        val collectionId: String?,
        val collectionTitle: String?,
        val showId: String?,
        val showPrefix: String?,
        var videoStartSource: String? = null
) : Parcelable {
    /**
     * Each title falls back through title, then name, then type, ending at an empty string, so a
     * layout with null title and name but type "home" gives layoutTitle "home". Missing sources
     * give empty strings, and both null and the default for integer give position 0.
     */
    constructor(
            layout: Layout? = null,
            module: LayoutModule? = null,
            integer: Int? = 0,
            videoStartSource: String? = null
    ) : this(
            layout?.title ?: layout?.name ?: layout?.type ?: "",
            layout?.type ?: "",
            module?.resource ?: "",
            module?.title ?: module?.name ?: module?.type?.type ?: "",
            module?.type?.type ?: "",
            integer ?: 0,
            layout?.collection?.id ?: "",
            layout?.collection?.title ?: "",
            layout?.show?.id ?: "",
            layout?.show?.showPrefix ?: layout?.show?.title ?: "",
            videoStartSource
    )

    /**
     * Reads values in exactly the order writeToParcel writes them; reordering either side shifts
     * values into the wrong fields.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    /**
     * Values absent from the new layout or module keep this instance's values instead of becoming
     * empty, and videoStartSource is always carried over. Omitting integer sets position 0; only
     * an explicit null keeps modulePosition.
     */
    fun copy(
            layout: Layout? = null,
            module: LayoutModule? = null,
            integer: Int? = 0
    ) = AnalyticsLayoutData(
            layout?.title ?: layout?.name ?: layout?.type ?: this.layoutTitle,
            layout?.type ?: this.layoutType,
            module?.resource ?: this.moduleResource,
            module?.title ?: module?.name ?: module?.type?.type ?: this.moduleTitle,
            module?.type?.type ?: this.moduleType,
            integer ?: this.modulePosition,
            layout?.collection?.id ?: this.collectionId,
            layout?.collection?.title ?: this.collectionTitle,
            layout?.show?.id ?: this.showId,
            layout?.show?.showPrefix ?: layout?.show?.title ?: this.showPrefix,
            this.videoStartSource
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(layoutTitle)
        writeString(layoutType)
        writeString(moduleResource)
        writeString(moduleTitle)
        writeString(moduleType)
        // The only Int field, paired with readInt in the Parcel constructor.
        writeInt(modulePosition)
        writeString(collectionId)
        writeString(collectionTitle)
        writeString(showId)
        writeString(showPrefix)
        writeString(videoStartSource)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsLayoutData> = object : Parcelable.Creator<AnalyticsLayoutData> {
            override fun createFromParcel(source: Parcel): AnalyticsLayoutData = AnalyticsLayoutData(source)
            override fun newArray(size: Int): Array<AnalyticsLayoutData?> = arrayOfNulls(size)
        }
    }
}
