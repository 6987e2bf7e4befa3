/*
 * Builds a guide layout module, from JSON or from a Parcel, holding nullable lists of programs and
 * channels and an optional tile group. Both constructors first fill these three fields and then
 * link them: each airing gets the program with the same tmsid, and each program gets the tile
 * whose id equals its showId. The Parcel constructor redoes this linking after reading the lists.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.evtetec.datg.nebula.pluto.model.module

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.drax.ListUtils
import com.evtetec.datg.drax.ParcelUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Program
import org.json.JSONException
import org.json.JSONObject

class Guide : LayoutModule {
    var programs: List<Program>? = null
    var channels: List<Channel>? = null
    var tileGroup: TileGroup? = null
        /**
         * Only code inside this class can assign tileGroup.
         */
        private set

    constructor(json: JSONObject) : super(json) {
        // On a JSONException, fields parsed before the failure keep their values and linking is
        // skipped. For example, if channels fails to parse, programs stays set, channels stays
        // null and no links are made.
        try {
            programs = JsonUtils.getTypedListFromJsonObject(json, KEY_PROGRAMS, Program::class.java)
            channels = JsonUtils.getTypedListFromJsonObject(json, KEY_CHANNELS, Channel::class.java)
            // TileGroup is given the whole guide object, not the "tiles" value.
            if (json.has("tiles")) {
                tileGroup = TileGroup(json)
            }
            // Linking must come after all three fields are assigned, because both link steps read
            // them.
            setAiringPrograms()
            setProgramTiles()
        } catch (e: JSONException) {
            Groot.error("Error parsing Guide: " + e.message, e)
        }

    }

    // Links every airing of the guide's channels to the program with the same tmsid
    private fun setAiringPrograms() {
        if (programs != null) {
            // With duplicate tmsids, toMap keeps the last program, so airings link to that one.
            val map = programs!!.map { it.tmsid to it }.toMap()
            if (channels != null) {
                for (channel in channels!!.filter { !ListUtils.isNullOrEmpty(it.airings) }) {
                    for (airing in channel.airings!!) {
                        // An airing whose tmsid has no program gets null, which replaces any
                        // earlier link.
                        airing.program = map[airing.tmsid]
                    }
                }
            }
        }
    }

    // Links every program to the tile whose id matches the program's show id
    private fun setProgramTiles() {
        val tiles = tileGroup?.tiles

        // With no tiles, returns early and leaves each program's tile as it was.
        if (ListUtils.isNullOrEmpty(tiles)) {
            return
        }

        // Each program does a linear scan and takes the first tile whose id equals its showId, or
        // null if none matches.
        programs?.forEach { program ->
            program.tile = tiles?.find { program.showId == it.id }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals a Guide.
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as Guide

        if (programs != other.programs) return false
        if (channels != other.channels) return false
        if (tileGroup != other.tileGroup) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (programs?.hashCode() ?: 0)
        result = 31 * result + (channels?.hashCode() ?: 0)
        result = 31 * result + (tileGroup?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Guide(${propertiesToString()}, " +
            "programs=$programs, " +
            "channels=$channels, " +
            "tileGroup=$tileGroup" +
            ")"

    /**
     * The write order is super, programs, channels, tileGroup, and the Parcel constructor reads in
     * the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        ParcelUtils.writeParcelTypedList(dest, programs)
        ParcelUtils.writeParcelTypedList(dest, channels)
        ParcelUtils.writeParcelParcelable(dest, tileGroup, flags)
    }

    constructor(source: Parcel) : super(source) {
        programs = ParcelUtils.readParcelTypedList(source, Program.CREATOR)
        channels = ParcelUtils.readParcelTypedList(source, Channel.CREATOR)
        // A byte of 1 means a TileGroup follows. Any other value leaves tileGroup null.
        tileGroup = if (source.readByte() == 1.toByte()) {
            source.readParcelable(TileGroup::class.java.classLoader)
        } else {
            null
        }
        // Rebuilds the airing and tile links from the lists just read.
        setAiringPrograms()
        setProgramTiles()
    }

    companion object {

        private val KEY_PROGRAMS = "programs"
        private val KEY_CHANNELS = "channels"

        @JvmField
        val CREATOR: Parcelable.Creator<Guide> = object : Parcelable.Creator<Guide> {
            override fun createFromParcel(source: Parcel): Guide = Guide(source)
            override fun newArray(size: Int): Array<Guide?> = arrayOfNulls(size)
        }
    }
}
