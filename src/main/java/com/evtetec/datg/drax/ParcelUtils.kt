package com.evtetec.datg.drax

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Parcel helpers for values that may be null. A nullable object is written after a presence byte
 * (1 present, 0 absent); an enum as its ordinal (-1 for null); a date as its epoch milliseconds
 * (-1 for null).
 */
object ParcelUtils {

    @JvmStatic
    fun writeParcelParcelable(dest: Parcel, value: Parcelable?, flags: Int) {
        if (value == null) {
            dest.writeByte(0)
        } else {
            dest.writeByte(1)
            dest.writeParcelable(value, flags)
        }
    }

    @JvmStatic
    fun writeParcelList(dest: Parcel, list: List<*>?) {
        if (list == null) {
            dest.writeByte(0)
        } else {
            dest.writeByte(1)
            dest.writeList(list)
        }
    }

    @JvmStatic
    fun <T : Parcelable> writeParcelTypedList(dest: Parcel, list: List<T>?) {
        if (list == null) {
            dest.writeByte(0)
        } else {
            dest.writeByte(1)
            dest.writeTypedList(list)
        }
    }

    @JvmStatic
    fun <T : Parcelable> readParcelTypedList(source: Parcel, creator: Parcelable.Creator<T>): List<T>? =
        if (source.readByte() == 1.toByte()) source.createTypedArrayList(creator) else null

    @JvmStatic
    fun writeParcelEnum(dest: Parcel, value: Enum<*>?) {
        dest.writeInt(value?.ordinal ?: -1)
    }

    @JvmStatic
    fun writeDate(dest: Parcel, date: Date?) {
        dest.writeLong(date?.time ?: -1L)
    }

    @JvmStatic
    fun readDate(source: Parcel): Date? {
        val time = source.readLong()
        return if (time == -1L) null else Date(time)
    }
}
