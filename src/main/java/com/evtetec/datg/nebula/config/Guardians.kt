package com.evtetec.datg.nebula.config

import android.content.Context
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
import com.evtetec.datg.rocket.Response
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.rocket.json
import io.reactivex.Single

/**
 * Holds the app's configuration (loaded once at start by [initialize]) and the signed-in user's
 * ids that every service request reads.
 */
object Guardians {

    @Volatile
    private var configuration: GuardiansConfiguration? = null

    /** Application context, for the services that need one. */
    private var context: Context? = null

    @JvmStatic
    val applicationContext: Context?
        get() = context

    @JvmStatic
    fun setApplicationContext(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** The app's brand, set by [initialize]. */
    @JvmStatic
    var brand: Brand = Brand.UNKNOWN
        private set

    /** The app version sent to the services ("appversion" header), set by [initialize]. */
    @JvmStatic
    var version: String? = null
        private set

    /** The device type id sent to the services, set by [initialize]. */
    @JvmStatic
    @get:JvmName("deviceValue")
    var device: String? = null
        private set

    @JvmStatic
    fun getDevice(): String? = device

    /** The signed-in account id (null when signed out). */
    @JvmStatic
    @get:JvmName("oneIdValue")
    @set:JvmName("oneIdValue")
    var oneId: String? = null

    @JvmStatic
    fun getOneId(): String? = oneId

    @JvmStatic
    fun setOneId(value: String?) {
        oneId = value
    }

    /** The signed-in account's SWID. */
    @JvmStatic
    @get:JvmName("swIdValue")
    @set:JvmName("swIdValue")
    var swId: String? = null

    @JvmStatic
    fun getSwId(): String? = swId

    @JvmStatic
    fun setSwId(value: String?) {
        swId = value
    }

    /** The active user profile's id. */
    @JvmStatic
    @get:JvmName("profileIdValue")
    @set:JvmName("profileIdValue")
    var profileId: String? = null

    @JvmStatic
    fun getProfileId(): String? = profileId

    @JvmStatic
    fun setProfileId(value: String?) {
        profileId = value
    }

    /** The account owner's (parent) profile id. */
    @JvmStatic
    var parentProfileId: String? = null

    /** The token the profile services take for the active profile. */
    @JvmStatic
    @get:JvmName("profileJwtValue")
    var profileJwt: String? = null

    @JvmStatic
    fun getProfileJwt(): String? = profileJwt

    /** An app version to send in place of [version] (testing builds), null when not overridden. */
    @JvmStatic
    @get:JvmName("appVersionOverrideValue")
    var appVersionOverride: String? = null

    @JvmStatic
    fun getAppVersionOverride(): String? = appVersionOverride

    /** True once a configuration was loaded. */
    @JvmStatic
    @get:JvmName("isConfiguredValue")
    val isConfigured: Boolean
        get() = configuration != null

    @JvmStatic
    fun isConfigured(): Boolean = configuration != null

    @JvmStatic val webServices: Map<String, WebService> get() = configuration?.webServices ?: emptyMap()
    @JvmStatic @get:JvmName("layoutsValue") val layouts: Map<String, Layout>? get() = configuration?.layouts
    @JvmStatic fun getLayouts(): Map<String, Layout>? = layouts
    @JvmStatic val analytics: Map<String, AnalyticSuite>? get() = configuration?.analytics
    @JvmStatic val appVersion: AppVersion? get() = configuration?.appVersion
    @JvmStatic @get:JvmName("commonValue") val common: Common? get() = configuration?.common
    @JvmStatic fun getCommon(): Common? = common
    @JvmStatic val onboarding: Onboarding? get() = configuration?.onboarding
    @JvmStatic val auth: Auth? get() = configuration?.auth
    /** The brands open without a TV provider sign-in ("auth.preAuthChannels"); empty when unset. */
    @JvmStatic val preauthorizedResources: List<Brand> get() = auth?.preAuthChannels ?: emptyList()
    /** Tiles per page ("layouts.allLayouts.paginationSize"); 30 when unset. */
    @JvmStatic val paginationSize: Int get() = layouts?.get("allLayouts")?.paginationSize ?: 30
    /** Whether the favorites list shows ("layouts.myList.enabled"); on when unset. */
    @JvmStatic val myListEnabled: Boolean get() = layouts?.get("myList")?.enabled ?: true
    @JvmStatic val videoPlayer: VideoPlayerConfig? get() = configuration?.videoPlayer
    @JvmStatic val brightline: Brightline? get() = configuration?.brightline
    @JvmStatic val tvChannels: TvChannels? get() = configuration?.tvChannels
    @JvmStatic val init: Init? get() = configuration?.init
    @JvmStatic val startup: Startup? get() = configuration?.startup
    @JvmStatic val schedule: Schedule? get() = configuration?.schedule
    @JvmStatic val profile: ProfileConfig? get() = configuration?.profile
    /** The "ads" section; its defaults when the configuration has none. */
    @JvmStatic val ads: AdsConfig get() = configuration?.ads ?: AdsConfig()
    @JvmStatic @get:JvmName("oneIdConfigurationValue") val oneIdConfiguration: OneIdConfiguration? get() = configuration?.oneIdConfiguration
    @JvmStatic fun getOneIdConfiguration(): OneIdConfiguration? = oneIdConfiguration

    /** The tile types the app shows; null when the configuration does not limit them. */
    @JvmStatic
    @get:JvmName("supportedTilesValue")
    val supportedTiles: List<String>?
        get() = configuration?.supportedTiles

    @JvmStatic
    fun getSupportedTiles(): List<String>? = supportedTiles

    /** The endpoint configured under [key], null when the configuration has none. */
    @JvmStatic
    fun getWebService(key: String): WebService? = configuration?.webServices?.get(key)

    /**
     * Loads the configuration from [configUrl] and keeps it, together with the brand, device id
     * and app version that every later request sends. Emits the service's response once the
     * configuration is in place; a response that is not a configuration document fails.
     */
    @JvmStatic
    fun initialize(context: Context, configUrl: String, brand: Brand, deviceId: String?, version: String?): Single<Response> {
        setApplicationContext(context)
        this.brand = brand
        this.device = deviceId
        this.version = version
        return Rocket.get(configUrl)
                .apply { version?.let { header("appversion", it) } }
                .create()
                .flatMap { response ->
                    Single.just(response)
                            .json()
                            .map { json ->
                                configure(GuardiansConfiguration.parse(json))
                                response
                            }
                }
    }

    /** Puts a parsed configuration in place of the current one. */
    @JvmStatic
    fun configure(configuration: GuardiansConfiguration) {
        this.configuration = configuration
    }

    /** Forgets the configuration and the signed-in user's ids. */
    @JvmStatic
    fun reset() {
        configuration = null
        oneId = null
        swId = null
        profileId = null
        parentProfileId = null
        profileJwt = null
    }
}
