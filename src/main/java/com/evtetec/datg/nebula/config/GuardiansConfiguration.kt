/*
 * Turns the configuration service's JSON into one holder whose sections Guardians reads after
 * initialize. parse walks the org.json object key by key. Each object section is written back to a
 * string and handed to one shared Gson instance, which maps it onto its model class and resolves
 * Brand values through a custom deserializer. A key that is missing or not an object leaves its
 * field null, except webServices, which becomes an empty map and also drops every entry with a
 * blank url.
 */
package com.evtetec.datg.nebula.config

import com.evtetec.datg.nebula.config.model.AdsConfig
import com.evtetec.datg.nebula.config.model.AnalyticSuite
import com.evtetec.datg.nebula.config.model.AppVersion
import com.evtetec.datg.nebula.config.model.Auth
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.config.model.Brightline
import com.evtetec.datg.nebula.config.model.Common
import com.evtetec.datg.nebula.config.model.Init
import com.evtetec.datg.nebula.config.model.Layout
import com.evtetec.datg.nebula.config.model.Onboarding
import com.evtetec.datg.nebula.config.model.OneIdConfiguration
import com.evtetec.datg.nebula.config.model.ProfileConfig
import com.evtetec.datg.nebula.config.model.Schedule
import com.evtetec.datg.nebula.config.model.Startup
import com.evtetec.datg.nebula.config.model.TvChannels
import com.evtetec.datg.nebula.config.model.VideoPlayerConfig
import com.evtetec.datg.nebula.config.model.WebService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * The configuration document, read from the JSON the configuration service returns:
 *
 * ```
 * { "webServices": { "<key>": { "url": "...", "method": "GET" } },
 *   "layouts":     { "<screen>": { "enabled": true, "paginationSize": 20, ... } },
 *   "analytics":   { "<suite>": { "enabled": true, "id": "..." } },
 *   "appVersion":  { "required": "1.0", "latest": "1.2" },
 *   "common": {...}, "onboarding": {...}, "auth": {...}, "videoPlayer": {...}, "brightline": {...},
 *   "tvChannels": {...}, "init": {...}, "startup": {...}, "schedule": {...}, "profile": {...},
 *   "oneId": {...}, "supportedTiles": ["video", "show", ...], "ads": { "clientSideVODRequired": false } }
 * ```
 *
 * Every section is optional. A brand in "auth.preAuthChannels" may be given by id, short code or
 * name (see [Brand.getBrandFromString]).
 */
class GuardiansConfiguration(
        val webServices: Map<String, WebService>,
        val layouts: Map<String, Layout>?,
        val analytics: Map<String, AnalyticSuite>?,
        val appVersion: AppVersion?,
        val common: Common?,
        val onboarding: Onboarding?,
        val auth: Auth?,
        val videoPlayer: VideoPlayerConfig?,
        val brightline: Brightline?,
        val tvChannels: TvChannels?,
        val init: Init?,
        val startup: Startup?,
        val schedule: Schedule?,
        val profile: ProfileConfig?,
        val oneIdConfiguration: OneIdConfiguration?,
        val supportedTiles: List<String>? = null,
        val ads: AdsConfig? = null
) {
    /**
     * Keeps the Gson setup and two parsing helpers private, so parse is the only way in.
     */
    companion object {

        /**
         * Resolves every Brand through getBrandFromString. For example "ff" gives FREEFORM by its
         * legacy id, while a JSON null or an unmatched value such as "xyz" gives UNKNOWN. An
         * unrecognised brand therefore does not fail the parse.
         */
        private val brandDeserializer = JsonDeserializer<Brand> { json, _, _ ->
            Brand.getBrandFromString(if (json.isJsonNull) null else json.asString)
        }

        /**
         * Built once and reused. The registered adapter applies wherever a Brand is read,
         * including each element of Auth.preAuthChannels.
         */
        private val gson: Gson = GsonBuilder()
                .registerTypeAdapter(Brand::class.java, brandDeserializer)
                .create()

        /**
         * The reified T supplies the target class from the field the result is assigned to in
         * parse. That is enough for the plain section classes, whose fields Gson reads by their
         * declared types.
         */
        private inline fun <reified T> JSONObject.section(key: String): T? =
                optJSONObject(key)?.let { gson.fromJson<T>(it.toString(), T::class.java) }

        /**
         * Takes an explicit Type because a Class would lose the value type. Without it, an entry
         * such as "webServices.home" would come back as a plain Gson map rather than a WebService.
         * The callers pass a LinkedHashMap token, so entries keep the order they have in the JSON.
         */
        private fun <T> JSONObject.map(key: String, type: Type): Map<String, T>? =
                optJSONObject(key)?.let { gson.fromJson<Map<String, T>>(it.toString(), type) }

        /** Reads a whole configuration document. A section of the wrong shape fails the parse. */
        @JvmStatic
        fun parse(json: JSONObject): GuardiansConfiguration = GuardiansConfiguration(
                webServices = json.map<WebService>("webServices",
                        object : TypeToken<LinkedHashMap<String, WebService>>() {}.type)
                        ?.filterValues { it.url.isNotBlank() } ?: emptyMap(),
                layouts = json.map("layouts", object : TypeToken<LinkedHashMap<String, Layout>>() {}.type),
                analytics = json.map("analytics", object : TypeToken<LinkedHashMap<String, AnalyticSuite>>() {}.type),
                appVersion = json.section("appVersion"),
                common = json.section("common"),
                onboarding = json.section("onboarding"),
                auth = json.section("auth"),
                videoPlayer = json.section("videoPlayer"),
                brightline = json.section("brightline"),
                tvChannels = json.section("tvChannels"),
                init = json.section("init"),
                startup = json.section("startup"),
                schedule = json.section("schedule"),
                profile = json.section("profile"),
                oneIdConfiguration = json.section("oneId"),
                supportedTiles = json.optJSONArray("supportedTiles")?.let { a -> (0 until a.length()).map { a.optString(it) } },
                ads = json.section("ads")
        )
    }
}
