package com.evtetec.datg.android.androidtv.analytics.event

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.groot.omniture.OmnitureVideoStartSource
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Video

/**
 * How a video start came about: the video, the screen and module it was picked from, why it
 * started, and the playlist or collection around it. Analytics read it when the video starts, and
 * the activation screen carries it (as a Parcelable) so the video can start after sign-in.
 */
class VideoEventInfo(
    var video: Video? = null,
    var layoutType: String? = null,
    var layoutModuleTitle: String? = null,
    var layoutModuleType: String? = null,
    var moduleIndex: Int = -1,
    var positionInModule: Int = -1,
    var initiationType: InitiationType = InitiationType.GENERAL_CLICK,
    var videoStartSource: VideoStartSource = VideoStartSource(OmnitureVideoStartSource.MANUAL),
    var brand: Brand? = video?.brand,
    var carouselRow: Int? = null,
    var carouselIndex: Int? = null,
    bingeCount: Int = 0
) : Parcelable {

    var videoBingeCount: Int = bingeCount
    var playlistId: String? = null
    var playlistName: String? = null
    var collectionId: String? = null
    var collectionName: String? = null
    var videoSource: String? = null
    var endCardEnabled: Boolean = true

    /** Filled in once the video player response is loaded; not carried in a Parcel. */
    var videoAnalytics: VideoAnalytics? = null

    /** A video that starts by itself (autoplay or the next one of a playlist). */
    val isAutoplay: Boolean
        get() = initiationType == InitiationType.AUTO || initiationType == InitiationType.CONTINUOUS

    fun isEndCardEnabled(): Boolean = endCardEnabled

    /**
     * Takes the screen the video was picked from and the index of the module on it; a video
     * picked from an end card is a recommended start and shows no further end card.
     */
    @JvmOverloads
    fun setOrigin(layout: Layout?, moduleIndex: Int, fromEndCard: Boolean = false) {
        layoutType = layout?.type
        this.moduleIndex = moduleIndex
        layout?.modules?.getOrNull(moduleIndex)?.let { module ->
            layoutModuleTitle = module.title ?: module.name
            layoutModuleType = module.type.toString()
        }
        if (fromEndCard) {
            videoStartSource = VideoStartSource(OmnitureVideoStartSource.RECOMMENDED, layoutType)
            endCardEnabled = false
        }
    }

    /** The module the video was picked from; null when it is not known. */
    fun createOriginModule(): OriginModule? =
        if (layoutModuleTitle == null && layoutModuleType == null) null
        else OriginModule(layoutModuleType, layoutModuleTitle)

    data class OriginModule(val type: String?, val title: String?)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(video, flags)
        dest.writeString(layoutType)
        dest.writeString(layoutModuleTitle)
        dest.writeString(layoutModuleType)
        dest.writeInt(moduleIndex)
        dest.writeInt(positionInModule)
        dest.writeString(initiationType.name)
        dest.writeString(videoStartSource.omnitureVideoStartSource.name)
        dest.writeString(videoStartSource.detail)
        dest.writeString(brand?.name)
        dest.writeValue(carouselRow)
        dest.writeValue(carouselIndex)
        dest.writeInt(videoBingeCount)
        dest.writeString(playlistId)
        dest.writeString(playlistName)
        dest.writeString(collectionId)
        dest.writeString(collectionName)
        dest.writeString(videoSource)
        dest.writeInt(if (endCardEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoEventInfo> {
            override fun createFromParcel(source: Parcel): VideoEventInfo {
                val loader = VideoEventInfo::class.java.classLoader
                return VideoEventInfo(
                    video = source.readParcelable(loader),
                    layoutType = source.readString(),
                    layoutModuleTitle = source.readString(),
                    layoutModuleType = source.readString(),
                    moduleIndex = source.readInt(),
                    positionInModule = source.readInt(),
                    initiationType = InitiationType.valueOf(source.readString()!!),
                    videoStartSource = VideoStartSource(
                        OmnitureVideoStartSource.valueOf(source.readString()!!),
                        source.readString()
                    ),
                    brand = source.readString()?.let { Brand.valueOf(it) },
                    carouselRow = source.readValue(loader) as Int?,
                    carouselIndex = source.readValue(loader) as Int?,
                    bingeCount = source.readInt()
                ).apply {
                    playlistId = source.readString()
                    playlistName = source.readString()
                    collectionId = source.readString()
                    collectionName = source.readString()
                    videoSource = source.readString()
                    endCardEnabled = source.readInt() == 1
                }
            }

            override fun newArray(size: Int): Array<VideoEventInfo?> = arrayOfNulls(size)
        }
    }
}
