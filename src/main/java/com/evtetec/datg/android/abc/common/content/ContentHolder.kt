/*
 * Keys content by id and layout type. Equality and hashing use only those two fields, so a bare
 * holder matches an entry stored under a filled one, while the mutable content rides along
 * unkeyed.
 */
package com.evtetec.datg.android.abc.common.content

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType

@SuppressLint("ParcelCreator")
data class ContentHolder(val contentId: String, val contentType: LayoutType) : Parcelable {

    /**
     * Declared in the body, so the generated copy() and toString() omit it, and a copy starts with
     * null content.
     */
    var content: Layout? = null

    constructor(contentId: String, contentType: LayoutType, content: Layout) : this(contentId, contentType) {
        this.content = content
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            !is ContentHolder -> false
            else -> contentId == other.contentId && contentType == other.contentType
        }
    }

    override fun hashCode(): Int {
        var result = contentId.hashCode()
        result = 31 * result + contentType.hashCode()
        return result
    }

    /**
     * Writes only the id and the type's name, so a holder read back from a Parcel has null
     * content.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contentId)
        out.writeString(contentType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentHolder> = Creator()
    }

    class Creator : Parcelable.Creator<ContentHolder> {
        override fun createFromParcel(parcel: Parcel): ContentHolder {
            // Reads fields in write order. A missing string throws from !!, and an unknown type
            // name makes valueOf throw.
            return ContentHolder(parcel.readString()!!, LayoutType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<ContentHolder?> {
            return arrayOfNulls(size)
        }

    }
}
