/*
 * Carries a video and its playback context (playlist, collection, layout and module placement,
 * play type) between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order and encoding. parentId and the
 * two play-type flags are derived from the stored fields and are never written to the parcel, so
 * they are rebuilt from those fields.
 */
package com.evtetec.datg.android.abc.common.ui.player

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.Video

data class PlayerData(
    val video: Video,
    val playlistTitle: String? = null,
    val collectionName: String? = null,
    val collectionId: String? = null,
    val playlistId: String? = null,
    val recommendationEngineList: String? = null,
    var bingePlayCount: Int = 1,
    val playType: PlayType = PlayType.GENERAL,
    val layoutTitle: String? = "none",
    val layoutType: String? = "none",
    val moduleTitle: String? = null,
    val moduleType: String? = null,
    val modulePosition: Int = 0,
    val videoImages: ImageBundle? = null,
    val authImage: Image? = null,
    val videoStartSource: String? = null,
    val forceExitOnFinish: Boolean? = false,
    val positionWithinModule: Int = 0
) : Parcelable {

    /**
     * Fixed at construction. A null, empty or whitespace-only collectionId such as " " falls back
     * to the video's show id, which is null when the video has no show; any other collectionId is
     * used as is.
     */
    val parentId = if (collectionId.isNullOrBlank()) {
        video.show?.id
    } else {
        collectionId
    }

    /**
     * CONTINUOUS counts both here and as autoplay below.
     */
    val fromEndCard: Boolean
        get() {
            return when (playType) {
                PlayType.CONTINUOUS, PlayType.END_CARD_CLICK -> true
                else -> false
            }
        }

    val isAutoplay: Boolean
        get() {
            return when (playType) {
                PlayType.AUTO, PlayType.CONTINUOUS -> true
                else -> false
            }
        }

    companion object CREATOR : Parcelable.Creator<PlayerData> {
        override fun createFromParcel(parcel: Parcel): PlayerData {
            // Reads values by position, in exactly the order writeToParcel writes them, so adding
            // or moving a field needs the same change on both sides. A missing video or playType
            // throws on !!, and an unknown playType name makes valueOf throw
            // IllegalArgumentException.
            return PlayerData(
                parcel.readParcelable(PlayerData::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                PlayType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readParcelable(PlayerData::class.java.classLoader),
                parcel.readParcelable(PlayerData::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PlayerData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(video, flags)
        out.writeString(playlistTitle)
        out.writeString(collectionName)
        out.writeString(collectionId)
        out.writeString(playlistId)
        out.writeString(recommendationEngineList)
        out.writeInt(bingePlayCount)
        // Stored by enum name, so the reading side needs a PlayType constant with exactly that
        // name.
        out.writeString(playType.name)
        out.writeString(layoutTitle)
        out.writeString(layoutType)
        out.writeString(moduleTitle)
        out.writeString(moduleType)
        out.writeInt(modulePosition)
        out.writeParcelable(videoImages, flags)
        out.writeParcelable(authImage, flags)
        out.writeString(videoStartSource)
        // Nullable Boolean: 0 for null, otherwise 1 followed by the value
        out.writeInt(forceExitOnFinish?.let {
            // Runs while the outer writeInt argument is evaluated, so the marker lands in the
            // parcel before the value.
            out.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
        out.writeInt(positionWithinModule)
    }
}
