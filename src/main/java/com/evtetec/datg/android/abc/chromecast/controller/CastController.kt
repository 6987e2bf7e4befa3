/*
 * Declares the contract between the expanded cast-control screen and its presenter. The View takes
 * display updates for metadata, volume, mute, captions, progress and target device, and can be
 * told to finish with a result code and position. It also takes on page, error-dialog and
 * parental-control roles. The Presenter receives the user's actions and the lifecycle calls, and
 * exposes a screen name.
 */
package com.evtetec.datg.android.abc.chromecast.controller

import com.evtetec.datg.android.abc.common.ui.ErrorDialogView
import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControl

interface CastController {
    interface View : PageView, ErrorDialogView, ParentalControl.ViewListener, ParentalControl.InputPresenter {
        fun updateMetaData(title: String?, subTitle: String?)
        fun updateVolume(newVolume: Double)
        fun updateVolumeButton(isMuted: Boolean)
        fun updateCastingTo(deviceName: String?)
        fun updateCaptioningButton(isCaptionsEnabled: Boolean)
        fun updateProgressIndicator(isIndicatorShown: Boolean)
        fun finishActivity(resultCode: Int, position: Int)
        var captioningVisibility: Boolean
    }

    interface Presenter : PagePresenter {
        fun initializeViews(index: Int = -1)
        fun setVolume(newVolume: Double)
        fun toggleMute()
        fun toggleClosedCaptioning()
        fun retryPinPlayback(pin: String?)
        fun disconnectDialogOk()
        fun destroy()
        fun close()
        val screenName: String
    }
}
