package com.evtetec.datg.groot.nielsen

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.nielsen.NielsenEvent.Action
import org.json.JSONObject
import java.util.Date

/**
 * What the players tell Nielsen: a stream is loaded (play with its channel name), its content or
 * ad metadata starts, the playhead moves, ID3 tags arrive, and it stops or ends. Each call becomes
 * a [NielsenEvent] logged through Groot, which [NielsenWriter] hands to the SDK.
 */
class NielsenMeasurement {

    /** How ads are inserted: 1 linear (as broadcast), 2 dynamic. */
    enum class NielsenAdModel(val value: String) {
        DEFAULT("0"),
        LINEAR("1"),
        DYNAMIC("2");

        companion object {
            /** The ad model of a Nielsen "adloadtype" value ("1", "2"); anything else is the default. */
            @JvmStatic
            fun getAdModel(value: String?): NielsenAdModel = values().firstOrNull { it.value == value?.trim() } ?: DEFAULT
        }
    }

    enum class NielsenAdType(val value: String) {
        PREROLL("preroll"),
        MIDROLL("midroll"),
        POSTROLL("postroll")
    }

    /** The Nielsen client a brand reports under. */
    enum class NielsenClientId(val value: String) {
        FREEFORM("freeform"),
        FX("fx"),
        NAT_GEO("natgeo")
    }

    enum class NielsenSubBrand(val value: String) {
        DISNEY_CHANNEL("disneychannel"),
        DISNEY_JUNIOR("disneyjunior"),
        DISNEY_XD("disneyxd"),
        FX("fx"),
        FXX("fxx"),
        FXM("fxm"),
        NAT_GEO("natgeo"),
        NAT_GEO_WILD("natgeowild"),
        FREEFORM("freeform")
    }

    /** Program genre code, from the genre name the content carries. */
    enum class NielsenProgen(val value: String, private val genre: String) {
        COMEDY("CV", "comedy"),
        DRAMA("DA", "drama"),
        DOCUMENTARY("DO", "documentary"),
        FEATURE_FILM("FF", "movie"),
        NEWS("N", "news"),
        REALITY("RV", "reality"),
        SPORTS("SE", "sports"),
        CHILDREN("CS", "kids"),
        GENERAL("GV", "general");

        companion object {
            /** Null for no genre; an unknown genre counts as general. */
            @JvmStatic
            fun getNielsenProgen(genre: String?): NielsenProgen? {
                if (genre.isNullOrBlank()) return null
                return values().firstOrNull { it.genre.equals(genre.trim(), ignoreCase = true) || it.value == genre }
                    ?: GENERAL
            }
        }
    }

    private fun log(action: Action, data: JSONObject? = null, value: String? = null) {
        Groot.log(NielsenEvent(action, data, value))
    }

    private fun JSONObject.putIfValue(key: String, value: Any?): JSONObject {
        if (value != null && value.toString().isNotEmpty()) put(key, value)
        return this
    }

    /** A live stream starts: play with its channel name and ad model. */
    fun liveLoad(channelName: String, adModel: NielsenAdModel) {
        log(Action.PLAY, JSONObject().put("channelName", channelName.valueOrNone()).put("adModel", adModel.value))
    }

    /** Live content metadata (linear measurement). */
    fun liveStart(assetId: String, adModel: NielsenAdModel, subBrand: NielsenSubBrand?, clientId: NielsenClientId?) {
        log(Action.LOAD_METADATA, JSONObject()
            .put("type", "content")
            .put("assetid", assetId.valueOrNone())
            .put("adModel", adModel.value)
            .putIfValue("subbrand", subBrand?.value)
            .putIfValue("clientid", clientId?.value))
    }

    /** Live content metadata for DTVR measurement, identified by ID3 tags. */
    fun dtvrStart(assetId: String, adModel: NielsenAdModel, subBrand: String?) {
        log(Action.LOAD_METADATA, JSONObject()
            .put("type", "content")
            .put("channelName", assetId.valueOrNone())
            .put("adModel", adModel.value)
            .putIfValue("subbrand", subBrand))
    }

    fun liveStop() = stop()

    /** A VOD stream starts: play with its title as channel name. */
    fun vodLoad(title: String, assetId: String?) {
        log(Action.PLAY, JSONObject().put("channelName", title.valueOrNone()).putIfValue("mediaURL", assetId))
    }

    /** VOD content metadata (digital content ratings). */
    fun vodStart(
        assetId: String?,
        cmsId: String?,
        isContentDispatch: Boolean,
        length: Int,
        season: Int?,
        episode: Int?,
        program: String?,
        genre: String?,
        daypart: String?,
        sourceId: String?,
        originalAirDate: Date?,
        adLoadType: NielsenAdModel,
        subBrand: NielsenSubBrand?,
        nielsenCategoryId: String?,
        clientId: NielsenClientId?
    ) {
        log(Action.LOAD_METADATA, JSONObject()
            .put("type", "content")
            .put("assetid", (cmsId ?: assetId).valueOrNone())
            .put("program", program.valueOrNone())
            .put("title", NielsenUtilTitle.build(assetId.valueOrNone(), season, episode))
            .put("length", length.toString())
            .put("isfullepisode", isContentDispatch.toNielsenBoolean())
            .putIfValue("segB", genre)
            .putIfValue("segC", daypart)
            .putIfValue("crossId1", sourceId)
            .putIfValue("airdate", originalAirDate.toNielsenDate())
            .put("adloadtype", adLoadType.value)
            .putIfValue("subbrand", subBrand?.value)
            .putIfValue("nol_c1", nielsenCategoryId)
            .putIfValue("clientid", clientId?.value))
    }

    /** Content metadata for DCR measurement, as the player extension gathers it. */
    fun dcrStart(
        contentId: String,
        isFullEpisode: String,
        program: String?,
        title: String,
        length: Int,
        segB: String?,
        segC: String?,
        tmsId: String?,
        airTime: String?,
        adLoadType: NielsenAdModel,
        subBrand: String?,
        isrc: String?,
        progen: NielsenProgen?,
        section: String? = null,
        clientId: String? = null
    ) {
        log(Action.LOAD_METADATA, JSONObject()
            .put("type", "content")
            .put("assetid", contentId.valueOrNone())
            .put("program", program.valueOrNone())
            .put("title", title.valueOrNone())
            .put("length", length.toString())
            .put("isfullepisode", isFullEpisode)
            .putIfValue("segB", segB)
            .putIfValue("segC", segC)
            .putIfValue("crossId1", tmsId)
            .putIfValue("airdate", airTime)
            .put("adloadtype", adLoadType.value)
            .putIfValue("subbrand", subBrand)
            .putIfValue("crossId2", isrc)
            .putIfValue("progen", progen?.value)
            .putIfValue("section", section)
            .putIfValue("clientid", clientId))
    }

    fun vodStop() = stop()

    fun vodEnd() = end()

    /** Ad metadata for an ad of a break of the given kind. */
    fun adStart(adId: String, adBreakType: NielsenAdType, subBrand: NielsenSubBrand?, nielsenCategoryId: String?,
                clientId: NielsenClientId?) {
        log(Action.LOAD_METADATA, JSONObject()
            .put("type", adBreakType.value)
            .put("assetid", adId.valueOrNone())
            .putIfValue("subbrand", subBrand?.value)
            .putIfValue("nol_c1", nielsenCategoryId)
            .putIfValue("clientid", clientId?.value))
    }

    fun adStart(assetId: String, type: NielsenAdType, brand: String?, clientId: String?) {
        log(Action.LOAD_METADATA, JSONObject()
            .put("type", type.value)
            .put("assetid", assetId.valueOrNone())
            .putIfValue("subbrand", brand)
            .putIfValue("clientid", clientId))
    }

    fun adStop() = stop()

    /** Position in seconds (VOD) or epoch seconds (live). */
    fun updatePlayheadPosition(position: Long) {
        log(Action.PLAYHEAD_POSITION, value = position.toString())
    }

    fun sendId3Tag(id3Tag: String) {
        log(Action.SEND_ID3, value = id3Tag)
    }

    fun castDeviceConnected(name: String, id: String, manufacturer: String, model: String, version: String) {
        log(Action.UPDATE_OTT, JSONObject()
            .put("ottStatus", "1")
            .put("ottType", "casting")
            .put("ottDevice", name)
            .put("ottDeviceID", id)
            .put("ottDeviceManufacturer", manufacturer)
            .put("ottDeviceModel", model)
            .put("ottDeviceVersion", version))
    }

    fun castDeviceDisconnected() {
        log(Action.UPDATE_OTT, JSONObject().put("ottStatus", "0"))
    }

    fun stop() = log(Action.STOP)

    fun end() = log(Action.END)

    private object NielsenUtilTitle {
        fun build(title: String, season: Int?, episode: Int?): String =
            buildTitle(title, season?.takeIf { it > 0 }, episode?.takeIf { it > 0 })
    }
}
