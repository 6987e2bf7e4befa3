package com.evtetec.datg.nebula.config.model

/*
 * The sections of the configuration document that Guardians keeps. Each is read from the JSON key
 * named in its comment; every value is optional.
 */

/** A service endpoint ("webServices" entry): its URL (may hold %PLACEHOLDERS%) and HTTP method. */
data class WebService(
        val url: String = "",
        val method: String? = null,
        val version: String? = null,
        val parameters: Map<String, String>? = null
)

/** "common": links shown in the settings and help screens. */
data class Common(
        val aboutWebsite: String? = null,
        val adChoices: String? = null,
        val adChoicesByLanguage: Map<String, String>? = null,
        val helpWebsite: String? = null,
        val helpWebsiteByLanguage: Map<String, String>? = null,
        val lgpdWebsiteByLanguage: Map<String, String>? = null,
        val needMoreInfo: String? = null,
        val privacyPolicy: String? = null,
        val termsOfUse: String? = null,
        val supplementalTermsOfUseByLanguage: Map<String, String>? = null
)

/** "onboarding". */
data class Onboarding(val signIn: SignIn? = null)

/** "onboarding.signIn". */
data class SignIn(
        val enabled: Boolean? = null,
        val title: String? = null,
        val message: String? = null,
        val url: String? = null
)

/** "auth": TV provider sign-in settings. */
data class Auth(
        val authUrl: String? = null,
        val requestorId: String? = null,
        val oneIdRequired: Boolean? = null,
        val preAuthChannels: List<Brand>? = null,
        /** Milliseconds the preauthorization check of [preAuthChannels] may take. */
        val preAuthTimeout: Long? = null,
        /** True when a preauthorization check that outlasts [preAuthTimeout] lets the app go on. */
        val preAuthPassThrough: Boolean = false
)

/** "videoPlayer". */
data class VideoPlayerConfig(
        val id: String? = null,
        val resource: String? = null,
        val castReceiverId: String? = null,
        val networkLogo: String? = null,
        val channels: List<String>? = null,
        val concurrencyMonitoringEnabled: Boolean? = null,
        val concurrencyMonitoringUrl: String? = null,
        val secureExternalOutput: Boolean? = null,
        val prerollOnResume: Boolean? = null,
        val hardwiredExternalDisplaysEnabled: Boolean? = null,
        val historyInterval: Long? = null,
        val continuousPlayback: ContinuousPlayback? = null,
        val live: Live? = null,
        val alexaVideoSkills: AlexaVideoSkills? = null,
        val transportControls: TransportControls? = null
)

/** "videoPlayer.continuousPlayback": times in milliseconds. */
data class ContinuousPlayback(
        val enabled: Boolean? = null,
        val playlistSize: Int? = null,
        val lfTiming: Long? = null,
        val sfTiming: Long? = null,
        val sfDuration: Long? = null
)

/** "videoPlayer.live". */
data class Live(
        val timeout: Long? = null,
        val nrfUserAccessMessaging: NrfUserAccessMessaging? = null
)

/** "videoPlayer.live.nrfUserAccessMessaging". */
data class NrfUserAccessMessaging(
        val enabled: Boolean? = null,
        val duration: Long? = null,
        val guideDigitalProgrammingTrigger: String? = null
)

/** "videoPlayer.alexaVideoSkills". */
data class AlexaVideoSkills(val enabled: Boolean? = null, val requiresAuthentication: Boolean? = null)

/** "videoPlayer.transportControls". */
data class TransportControls(val enabled: Boolean? = null)

/** "brightline": interactive ads. */
data class Brightline(
        val enabled: Boolean? = null,
        val configUrl: String? = null,
        val configID: String? = null,
        val analyticsRootUrl: String? = null
)

/** "tvChannels": home screen channels of the TV app. */
data class TvChannels(
        val enabled: Boolean? = null,
        val refreshInterval: Long? = null,
        val channels: List<String>? = null
)

/** "init": app update and store settings. */
data class Init(
        val multiLanguageSupported: Boolean? = null,
        val isRateThisAppEnabled: Boolean? = null,
        val storeLink: String? = null,
        val forceUpdateLink: String? = null,
        val optionalUpdateLink: String? = null
)

/** "startup". */
data class Startup(val dayPart: DayPart? = null)

/** "startup.dayPart": "HH:mm" start and end. */
data class DayPart(val start: String? = null, val end: String? = null)

/** "schedule". */
data class Schedule(
        val daysForward: Int? = null,
        val daysBackward: Int? = null,
        val currentVideo: Boolean? = null
)

/** "profile". */
data class ProfileConfig(
        val defaultAvatarId: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null,
        val elements: List<String>? = null
)

/** "oneId": account sign-in settings. */
data class OneIdConfiguration(
        val enabled: Boolean? = null,
        val clientId: String? = null,
        val environment: String? = null,
        val clientEnvironment: String? = null,
        val cssOverrideUrl: String? = null,
        val refreshLicensePlateInterval: Long? = null,
        /** The identity service's base URL (api key, license plate, guest data, logout). */
        val url: String? = null
)

/** "appVersion": the lowest version that may still run and the newest one released. */
data class AppVersion(val required: String? = null, val latest: String? = null)

/** "ads": how videos get their ads. */
data class AdsConfig(
        /** True when videos on demand take their ads from the ad server (client-side) instead of the stream. */
        val clientSideVODRequired: Boolean = false
)
