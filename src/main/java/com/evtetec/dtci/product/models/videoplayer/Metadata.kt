/*
 * Carries an optional title, description and show label, a thumbnail image and an integer
 * duration. All of them default to null, so callers can build partial instances. parse fills them
 * from JSON through the parseLabel and parseImage helpers and JsonUtils. writeToParcel and
 * ParcelCreator serialise each field behind a 0/1 presence flag in the same fixed order.
 */
package com.evtetec.dtci.product.models.videoplayer

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.extensions.parseImage
import com.evtetec.dtci.product.extensions.parseLabel
import com.evtetec.dtci.product.models.Image
import com.evtetec.dtci.product.models.Label
import org.json.JSONException
import org.json.JSONObject

@Suppress("CanBeParameter")
class Metadata(
    val title: Label? = null,
    val description: Label? = null,
    val show: Label? = null,
    val thumbnail: Image? = null,
    val duration: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Metadata) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (show != other.show) return false
        if (thumbnail != other.thumbnail) return false
        @Suppress("RedundantIf")
        if (duration != other.duration) return false

        return true
    }

    /**
     * duration contributes its own value. A Metadata with only duration 90 set therefore hashes to
     * 90: the four null fields each add 0, and the leading zero stays zero through the
     * multiplications.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (show?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (duration ?: 0)
        return result
    }

    override fun toString(): String {
        return "Metadata(title=$title, description=$description, show=$show, thumbnail=$thumbnail, duration=$duration)"
    }

    /**
     * Each field gets a flag int, 0 for null or 1 before the value. The labels and the image write
     * their own contents inline, so the reader must hand the same parcel position on to
     * Label.CREATOR and Image.CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (title == null) out.writeInt(0) else {
            out.writeInt(1)
            title.writeToParcel(out, flags)
        }
        if (description == null) out.writeInt(0) else {
            out.writeInt(1)
            description.writeToParcel(out, flags)
        }
        if (show == null) out.writeInt(0) else {
            out.writeInt(1)
            show.writeToParcel(out, flags)
        }
        if (thumbnail == null) out.writeInt(0) else {
            out.writeInt(1)
            thumbnail.writeToParcel(out, flags)
        }
        if (duration == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(duration)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Metadata> = ParcelCreator()

        /**
         * Reads the five keys in order. A JSONException is logged rather than thrown, so fields
         * read before it stay set and the rest stay null. For example, a failure while reading
         * "show" returns a Metadata with a title and description but no show, thumbnail or
         * duration.
         */
        fun parse(json: JSONObject): Metadata {
            var title: Label? = null
            var description: Label? = null
            var show: Label? = null
            var thumbnail: Image? = null
            var duration: Int? = null

            try {
                title = parseLabel(json, "title")
                description = parseLabel(json, "description")
                show = parseLabel(json, "show")
                thumbnail = parseImage(json, "thumbnail")
                duration = JsonUtils.jsonInt(json, "duration")
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Metadata", e)
            }
            return Metadata(title, description, show, thumbnail, duration)
        }
    }

    class ParcelCreator : Parcelable.Creator<Metadata> {
        override fun createFromParcel(parcel: Parcel): Metadata {
            // Kotlin evaluates these named arguments in the order written, which matches
            // writeToParcel: each readInt consumes the flag before the matching value is read.
            return Metadata(
                title = if (parcel.readInt() == 0) null else Label.CREATOR.createFromParcel(parcel),
                description = if (parcel.readInt() == 0) null else Label.CREATOR.createFromParcel(parcel),
                show = if (parcel.readInt() == 0) null else Label.CREATOR.createFromParcel(parcel),
                thumbnail = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                duration = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Metadata?> = arrayOfNulls(size)
    }
}
