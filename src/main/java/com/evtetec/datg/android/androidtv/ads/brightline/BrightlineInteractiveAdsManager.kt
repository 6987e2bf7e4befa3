/*
 * Wraps an interactive-ad SDK behind InteractiveAdsManager. init passes the configured config URL,
 * analytics URL, the callback listener and the app context to a_2.m().j. showAd builds a nested
 * map around one creative URL and passes it with the ad container to a_2.m().n. release calls
 * a_2.m().i. The listener's callbacks set isInAd, which isAdShowing reads, and the microsite-open
 * callback pushes PauseVideo to subscribers of handleInteractiveAdsState. Every entry point does
 * nothing, and isAdShowing returns false, when the flag read at construction is off.
 */
package com.evtetec.datg.android.androidtv.ads.brightline

import android.content.Context
import android.view.ViewGroup

import b2.a_2
import b2.c_2

import com.evtetec.datg.android.androidtv.common.extensions.getBrightlineAnalyticsRootUrl
import com.evtetec.datg.android.androidtv.common.extensions.getBrightlineConfigUrl
import com.evtetec.datg.android.androidtv.common.extensions.isBrightlineEnabled
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians

import io.reactivex.subjects.PublishSubject

import java.lang.ref.WeakReference

import javax.inject.Inject

import io.reactivex.Observable

class BrightlineInteractiveAdsManager @Inject constructor(
    private val applicationContext: Context
) : InteractiveAdsManager {

    /**
     * Read once when the instance is built, so a later change to the flag does not affect this
     * instance; every public method checks it first.
     */
    private val isEnabled: Boolean = Guardians.isBrightlineEnabled()
    /**
     * Both URLs may be null and are forwarded unchanged in init, with no check here.
     */
    private val configUrl: String? = Guardians.getBrightlineConfigUrl()
    private val eventUrl: String? = Guardians.getBrightlineAnalyticsRootUrl()
    /**
     * A PublishSubject only delivers events emitted after subscription, so a subscriber that
     * attaches after a microsite opened never receives that PauseVideo.
     */
    private val interactiveAdStateSubject: PublishSubject<InteractiveAdState> = PublishSubject.create()
    /**
     * Only BLAdLoaded sets this to true; the destroyed, unavailable and initialize-failed
     * callbacks clear it, and the other callbacks leave it as it is.
     */
    private var isInAd: Boolean = false

    /**
     * Handed to the SDK in init; most callbacks only log, and just four of them touch isInAd or
     * the state stream.
     */
    private var listener: c_2 = object : c_2 {
        override fun BLAdDestroyed() {
            Groot.debug(TAG, "BLAdDestroyed")
            isInAd = false
        }

        override fun BLAdLoaded() {
            Groot.debug(TAG, "BLAdLoaded")
            isInAd = true
        }

        override fun BLAdRequested() {
            Groot.debug(TAG, "BLAdRequested")
        }

        override fun BLAdUnavailable() {
            Groot.debug(TAG, "BLAdUnavailable")
            isInAd = false
        }

        override fun BLInitialize(message: String?) {
            Groot.debug(TAG, "BLInitialize")
        }

        override fun BLInitializeFailed(reason: String?, message: String?) {
            Groot.debug(TAG, "BLInitializeFailed")
            isInAd = false
        }

        override fun BLManfiestRequested() {
            Groot.debug(TAG, "BLManfiestRequested")
        }

        override fun BLManifestLoaded() {
            Groot.debug(TAG, "BLManifestLoaded")
        }

        override fun BLManifestUnavailable() {
            Groot.debug(TAG, "BLManifestUnavailable")
        }

        override fun BLMicrositeDidClose() {
            Groot.debug(TAG, "BLMicrositeDidClose")
        }

        override fun BLMicrositeDidOpen() {
            Groot.debug(TAG, "BLMicrositeDidOpen")
            // This is the only callback that feeds the state stream, asking subscribers to pause
            // video while the microsite is open.
            interactiveAdStateSubject.onNext(InteractiveAdState.PauseVideo)
        }

        override fun BLOverlayDidClose() {
            Groot.debug(TAG, "BLOverlayDidClose")
        }

        override fun BLOverlayDidOpen() {
            Groot.debug(TAG, "BLOverlayDidOpen")
        }

        fun BLPlayerSpotCompleteQuartile() {
            Groot.debug(TAG, "BLPlayerSpotCompleteQuartile")
        }

        fun BLPlayerSpotFirstQuartile() {
            Groot.debug(TAG, "BLPlayerSpotFirstQuartile")
        }

        fun BLPlayerSpotMidPointQuartile() {
            Groot.debug(TAG, "BLPlayerSpotMidPointQuartile")
        }

        fun BLPlayerSpotThirdQuartile() {
            Groot.debug(TAG, "BLPlayerSpotThirdQuartile")
        }

        override fun BLRaiseEvent(event: String?) {
            Groot.debug(TAG, "BLRaiseEvent")
        }

        override fun BLSelectorCompleted() {
            Groot.debug(TAG, "BLSelectorCompleted")
        }

        override fun BLSelectorOpen() {
            Groot.debug(TAG, "BLSelectorOpen")
        }

        override fun BLWebViewError(error: String?) {
            Groot.debug(TAG, "BLWebViewError")
        }
    }

    override fun init() {
        if (!isEnabled) {
            return
        }
        // The context goes in a WeakReference, so the callee does not keep the application context
        // strongly reachable through this argument.
        a_2.m().j(
            configUrl,
            eventUrl,
            listener,
            WeakReference(applicationContext)
        )
    }

    override fun isAdShowing(): Boolean {
        // With the flag off this returns false even if a callback had set isInAd.
        val ret = isEnabled && isInAd
        Groot.debug(TAG, "isAdShowing $ret")
        return ret
    }

    override fun release() {
        Groot.debug(TAG, "release")
        if (!isEnabled) {
            return
        }
        a_2.m().i()
    }

    override fun showAd(
        rootViewGroup: WeakReference<ViewGroup>,
        frameLayoutAdContainer: WeakReference<ViewGroup>,
        creativeURL: String
    ) {
        Groot.debug(TAG, "showAd")
        if (!isEnabled) {
            return
        }

        // release() runs before every new map is handed over, so repeated showAd calls each repeat
        // that teardown step first.
        release()

        // Both tracking lists start empty, so only the creative URL differs between calls. For
        // example, showAd(root, container, "u") yields {apiFramework: VALUE_API_FRAMEWORK,
        // companion: {url: "u", trackingEvents: {impression: [], acceptInvitation: []}}}.
        val trackingEvents = hashMapOf<String, Any>(
            KEY_TRACKING_IMPRESSION to arrayListOf<String>(),
            KEY_TRACKING_ACCEPT_INVITATION to arrayListOf<String>()
        )
        val companionAd = hashMapOf<String, Any>(
            KEY_COMPANION_CREATIVE_URL to creativeURL,
            KEY_COMPANION_TRACKING_EVENTS to trackingEvents
        )
        val vast: Map<String, Any> = hashMapOf(
            KEY_COMPANION_AD_API_FRAMEWORK to VALUE_API_FRAMEWORK,
            KEY_COMPANION_AD_COMPANION to companionAd
        )

        // The map passes through e2.a_2.v().h before it reaches n together with the container
        // reference.
        a_2.m().n(frameLayoutAdContainer, e2.a_2.v().h(vast))
    }

    override fun handleInteractiveAdsState(): Observable<InteractiveAdState> {
        // hide() exposes only the Observable side, so callers cannot push states into the subject.
        return interactiveAdStateSubject.hide()
    }

    companion object {
        private val TAG: String = BrightlineInteractiveAdsManager::class.java.simpleName
        /**
         * Keys and the framework value used to build the nested map in showAd.
         */
        private const val KEY_COMPANION_AD_API_FRAMEWORK = "apiFramework"
        private const val KEY_COMPANION_AD_COMPANION = "companion"
        private const val KEY_COMPANION_CREATIVE_URL = "url"
        private const val KEY_COMPANION_TRACKING_EVENTS = "trackingEvents"
        private const val KEY_TRACKING_ACCEPT_INVITATION = "acceptInvitation"
        private const val KEY_TRACKING_IMPRESSION = "impression"
        private const val VALUE_API_FRAMEWORK = "Brightline"
    }
}
