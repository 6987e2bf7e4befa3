/*
 * HeroData holds the content for one hero item (text, links, media, brand, type, lock state) and
 * can travel between Android components through a Parcel. writeToParcel writes the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in exactly that order into the
 * constructor, so both must always change together. Nullable buttons, backgroundColor and brand
 * are each preceded by an int marker, 0 for null and 1 for present.
 */
package com.evtetec.datg.android.abc.home.hero

import android.os.Parcel
import android.os.Parcelable

import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Link
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.Event

data class HeroData(
        val buttons: List<Button>? = null,
        val link: Link? = null,
        val title: String? = null,
        val description: String? = null,
        val eventDateTime: String? = null,
        var firstImageUrl: String? = null,
        var brandLogoUrl: String? = null,
        var backgroundColor: Int? = null,
        val resource: String? = null,
        val type: HeroDataType = HeroDataType.FALLBACK,
        val video: Video? = null,
        val event: Event? = null,
        val playlistId: String? = null,
        val brand: Brand? = null,
        val isLocked: Boolean = false,
        val onlyWithFlag: String? = null
): Parcelable {

    /**
     * True only when title is non-null and non-empty, so "" counts as invalid.
     */
    fun isValid() = !title.isNullOrEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Null buttons write a single 0; otherwise 1, the count, then each button, so two buttons
        // give 1, 2, button1, button2.
        if (buttons == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(buttons.size)
            for (button in buttons) {
                out.writeParcelable(button, flags)
            }
        }
        out.writeParcelable(link, flags)
        out.writeString(title)
        out.writeString(description)
        out.writeString(eventDateTime)
        out.writeString(firstImageUrl)
        out.writeString(brandLogoUrl)
        // The marker keeps a null colour distinct from a real colour value of 0.
        if (backgroundColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(backgroundColor ?: 0)
        }
        out.writeString(resource)
        // The type is stored by its enum name, not its lowercase value, because the reader calls
        // HeroDataType.valueOf, which throws on any string that is not a constant name.
        out.writeString(type.name)
        out.writeParcelable(video, flags)
        out.writeParcelable(event, flags)
        out.writeString(playlistId)
        // Brand is written by name behind a presence marker and read back with Brand.valueOf.
        if (brand == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(brand.name)
        }
        // Stored as an int; the reader treats any non-zero value as true.
        out.writeInt(if (isLocked) 1 else 0)
        out.writeString(onlyWithFlag)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HeroData> = object: Parcelable.Creator<HeroData> {
            // Each read must match the write order above; one step out of line shifts every later
            // field.
            override fun createFromParcel(parcel: Parcel): HeroData =
                    HeroData(
                            if (parcel.readInt() == 0) null else {
                                // List(n) calls the lambda n times in order, reading one Button
                                // per call with this class's loader.
                                List(parcel.readInt()) {
                                    val classLoader = HeroData::class.java.classLoader
                                    parcel.readParcelable<Button>(classLoader)
                                } as List<Button>
                            },
                            parcel.readParcelable(HeroData::class.java.classLoader),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readString(),
                            HeroDataType.valueOf(parcel.readString()!!),
                            parcel.readParcelable(HeroData::class.java.classLoader),
                            parcel.readParcelable(HeroData::class.java.classLoader),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else {
                                Brand.valueOf(parcel.readString()!!)
                            },
                            parcel.readInt() != 0,
                            parcel.readString()
                    )

            // Fills a new array with nulls, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<HeroData?> = arrayOfNulls(size)
        }
    }
}
