/*
 * Joins the numeric codes of three enums into one string. Each entry sets its number explicitly,
 * so the string depends on the declared codes and not on declaration order. Every part defaults to
 * DEFAULT, which is 0, so an instance built with no arguments reads "0-0-0".
 */
package com.evtetec.datg.groot

import java.util.Locale

/**
 * Names where an error happened (component and element) and what went wrong (error code). The
 * three numbers together, e.g. "3-12-404", are the code shown to users and sent to analytics.
 */
class InstrumentationCode(
    val component: Component = Component.DEFAULT,
    val element: Element = Element.DEFAULT,
    val errorCode: ErrorCode = ErrorCode.DEFAULT
) {

    /**
     * Rebuilt on every read. Locale.US keeps the digits ASCII whatever the device locale; for
     * example, NOVA_CORPS_ONE_ID, ONE_ID_LICENSE_PLATE_REQUEST and ONE_ID_MISSING_API_KEY give
     * "6-19-1022".
     */
    val code: String
        get() = String.format(Locale.US, "%d-%d-%d", component.code, element.code, errorCode.code)

    /**
     * Returns the code itself, so string templates show the dashed code.
     */
    override fun toString(): String = code

    /**
     * Codes run from 0 to 9 with no gaps; changing a number changes the code reported for that
     * component.
     */
    enum class Component(val code: Int) {
        DEFAULT(0),
        APPLICATION(1),
        ROCKET(2),
        NEBULA_PRESENTATION(3),
        NEBULA_PROFILE(4),
        NOVA_CORPS_AUTH(5),
        NOVA_CORPS_ONE_ID(6),
        NOVA_CORPS_PLAYER(7),
        NOVA_CORPS_STARTUP(8),
        WALKMAN(9)
    }

    /**
     * Codes run from 0 to 32 in the order declared. Moving an entry leaves its code unchanged;
     * renumbering one does not.
     */
    enum class Element(val code: Int) {
        DEFAULT(0),
        ACCESS_ENABLER_AUTHN(1),
        AUTHORIZE(2),
        BIND_PROFILE(3),
        CHROMECAST_CONNECTION(4),
        CLEAR_FAVORITES(5),
        CLIENTLESS_AUTHN(6),
        CLIENTLESS_RETRIEVE_METADATA(7),
        DEEPLINK_FAILURE(8),
        EDIT_PROFILE(9),
        EVENT_PLAYER_CREATION(10),
        GEO_REQUEST(11),
        IMA_ADS_LOADER(12),
        IMA_ADS_MANAGER(13),
        LAYOUT_PARAMS(14),
        LAYOUT_REQUEST(15),
        LIVE_PLAYER_CREATION(16),
        MVPD_PICKER_REQUEST(17),
        NIELSEN(18),
        ONE_ID_LICENSE_PLATE_REQUEST(19),
        ONE_ID_LOG_OUT_REQUEST(20),
        ONE_ID_REFRESH_AUTH_REQUEST(21),
        ONE_ID_RETRIEVE_GUEST_DATA_REQUEST(22),
        ONE_ID_SESSION_CONFIGURATION(23),
        ONE_ID_WEB_SOCKET_REQUEST(24),
        PLAYBACK(25),
        SCHEDULE_REQUEST(26),
        STARTUP_MESSAGES(27),
        STARTUP_PROFILE_CHECK(28),
        STARTUP_UPDATE_AVAILABLE(29),
        VIDEOPLAYER_REQUEST(30),
        VIDEO_FAILURE(31),
        VOD_PLAYER_CREATION(32)
    }

    /**
     * HTTP-like failures keep their status number; the others are numbered from 1000.
     */
    enum class ErrorCode(val code: Int) {
        DEFAULT(0),
        NOT_FOUND(404),
        CONFLICT(409),
        INTERNAL_SERVER_ERROR(500),
        /**
         * Codes that are not HTTP statuses run from 1000 to 1026 with no gaps.
         */
        IO(1000),
        INVALID_PARAMS(1001),
        ADOBE_ERROR(1002),
        APP_DEVICE_CHECK_FAILED(1003),
        USER_ACCESS_CHECK_FAILED(1004),
        AUDIO_FOCUS_ERROR(1005),
        AUTHORIZATION_EXPIRED(1006),
        CHROMECAST_SESSION_ERROR(1007),
        CONCURRENCY_MONITORING_LIMIT(1008),
        DRM(1009),
        EXTERNAL_DISPLAY_NOT_SUPPORTED(1010),
        GEO_OUTSIDE_AFFILIATE_ERROR(1011),
        GEO_OUT_OF_COUNTRY(1012),
        GEO_PROXY(1013),
        INVALID_PARENTAL_CONTROL_PIN(1014),
        PARENTAL_CONTROL_BLOCKED(1015),
        LIVE_GENERIC_ERROR(1016),
        VOD_GENERIC_ERROR(1017),
        RENDERER_ERROR(1018),
        UNSUPPORTED_MVPD(1019),
        VIDEO_AVAILABILITY_ERROR(1020),
        ONE_ID_INVALID_TOKENS(1021),
        ONE_ID_MISSING_API_KEY(1022),
        ONE_ID_MISSING_CONFIGURATION_PARAMS(1023),
        ONE_ID_REFRESH_ONE_ID_TOKEN(1024),
        ONE_ID_SYSTEM_UNAVAILABLE(1025),
        ONE_ID_UNABLE_TO_AUTHENTICATE(1026)
    }
}
