/*
 * Maps app actions to fixed Kochava event names. Nine methods go through track, which logs a
 * KochavaCustomEvent with no properties. deeplink logs a KochavaDeepLinkEvent named DEEPLINK,
 * which carries the uri as a property.
 */
package com.evtetec.datg.groot.kochava

import com.evtetec.datg.groot.Groot

/**
 * The app events Kochava measures. Each call logs one event through Groot, which reaches Kochava
 * when a [KochavaConfiguration] is loaded.
 */
class KochavaMeasurement {

    fun mvpdSignInSuccess() = track(MVPD_SIGN_IN_SUCCESS)

    fun registrationSuccess() = track(REGISTRATION_SUCCESS)

    fun playVideo() = track(PLAY_VIDEO)

    fun playFastChannelOtvVideo() = track(PLAY_FAST_CHANNEL_OTV_VIDEO)

    fun playFastChannelABCNewsLiveVideo() = track(PLAY_FAST_CHANNEL_NEWS_LIVE_VIDEO)

    fun playFastChannelEntertainmentVideo() = track(PLAY_FAST_CHANNEL_ENTERTAINMENT_VIDEO)

    fun browseScreenView() = track(BROWSE_SCREEN_VIEW)

    fun liveTvScreenView() = track(LIVE_TV_SCREEN_VIEW)

    fun newsScreenView() = track(NEWS_SCREEN_VIEW)

    /**
     * The uri is passed on unchecked, so an empty string is logged as it is.
     */
    fun deeplink(uri: String) {
        Groot.log(KochavaDeepLinkEvent(uri))
    }

    private fun track(name: String) {
        Groot.log(KochavaCustomEvent(name))
    }

    companion object {
        /**
         * KochavaDeepLinkEvent uses DEEPLINK as its event name, so changing this renames that
         * event too.
         */
        const val DEEPLINK = "deeplink"
        const val MVPD_SIGN_IN_SUCCESS = "mvpd_sign_in_success"
        const val REGISTRATION_SUCCESS = "registration_success"
        const val PLAY_VIDEO = "play_video"
        const val PLAY_FAST_CHANNEL_OTV_VIDEO = "play_fast_channel_otv_video"
        const val PLAY_FAST_CHANNEL_NEWS_LIVE_VIDEO = "play_fast_channel_news_live_video"
        const val PLAY_FAST_CHANNEL_ENTERTAINMENT_VIDEO = "play_fast_channel_entertainment_video"
        const val BROWSE_SCREEN_VIEW = "browse_screen_view"
        const val LIVE_TV_SCREEN_VIEW = "live_tv_screen_view"
        const val NEWS_SCREEN_VIEW = "news_screen_view"
    }
}
