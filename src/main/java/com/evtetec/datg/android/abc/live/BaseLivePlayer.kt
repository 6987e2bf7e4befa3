/*
 * Declares the contract between a live-stream player screen and its presenter, with each side
 * extending the shared player and page contracts. The presenter drives the view through calls such
 * as updatePlayer, full-screen switching, mute and caption-button visibility, and it can read the
 * airing picked from the guide through the view's mutable property.
 */
package com.evtetec.datg.android.abc.live

import com.evtetec.datg.android.abc.common.manager.AccessibilityManager
import com.evtetec.datg.android.abc.common.ui.PagePresenterWithData
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.common.ui.player.Player
import com.evtetec.datg.nebula.pluto.model.Airing

interface BaseLivePlayer {
    interface View : Player.View, PageView {
        var currentAiringFromGuide: Airing?

        fun updatePlayer(playType: PlayType, localeChannel: String, airing: Airing?, showPreviewImage: Boolean)
        fun showVideoSurfaceView()
        fun enableSensor()
        fun exitFullScreen()
        fun enterFullScreen()
        fun setMuted(isMuted: Boolean)
        fun setCaptionsButtonVisible(visible: Boolean)
        fun initAccessibilityInfo(accessibilityManager: AccessibilityManager)
        fun updateLiveControlsEnabled(enabled: Boolean)
    }

    interface Presenter : Player.Presenter, PagePresenterWithData {
        /**
         * This has an empty default body, so an implementation that doesn't override it ignores
         * these arguments; currentOffset and locale default to null and autoPlay defaults to true.
         */
        fun init(playType: PlayType?, pin: String?, currentOffset: String? = null, locale: String? = null, autoPlay: Boolean = true) {}
        fun updateLocaleChannel(localeChannel: String?)
        fun toggleFullScreen(isFullScreenButtonPressed: Boolean)
        fun toggleMute()
        fun resumePlayback(id: String?)
    }
}
