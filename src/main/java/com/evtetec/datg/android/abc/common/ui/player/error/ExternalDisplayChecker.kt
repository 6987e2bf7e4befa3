/*
 * Reports when an external display is connected so playback can react, unless the constructor flag
 * says external displays are allowed. isExternalDisplayConnected combines the display manager's
 * display count with an HDMI switch state read from sysfs. externalDisplayConnectedObservable
 * registers a display listener on the main looper, emits an added display's id only when that same
 * check passes, and unregisters the listener when the subscription is disposed. The flag
 * short-circuits both paths.
 */
package com.evtetec.datg.android.abc.common.ui.player.error

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.util.Scanner

class ExternalDisplayChecker(private val context: Context, private var externalDisplaysEnabled: Boolean) {
    fun externalDisplayConnectedObservable(): Observable<Int> {
        // With external displays enabled the stream completes at once and never emits.
        if (externalDisplaysEnabled) return Observable.empty()

        return Observable.create { subscriber: ObservableEmitter<Int> ->
            val displayListener = object : DisplayManager.DisplayListener {
                override fun onDisplayAdded(displayId: Int) {
                    // Re-runs the full check, so a newly added display emits nothing unless the
                    // HDMI switch also reads as on.
                    if (isExternalDisplayConnected()) {
                        subscriber.onNext(displayId)
                    }
                }

                override fun onDisplayRemoved(displayId: Int) {}

                override fun onDisplayChanged(displayId: Int) {}
            }

            getDisplayManager(context)
                    .registerDisplayListener(displayListener, Handler(Looper.getMainLooper()))

            // Ties the listener's lifetime to the subscription, so it stops firing after disposal.
            subscriber.setCancellable {
                getDisplayManager(context).unregisterDisplayListener(displayListener)
            }
        }
    }

    fun isExternalDisplayConnected(): Boolean {
        if (externalDisplaysEnabled) return false

        val displayManager = getDisplayManager(context)
        val displays = displayManager.displays
        // Both conditions must hold: for example, two displays with a switch state of 0 gives
        // false.
        return displays.size > 1 &&
                (/* Handle devices that appear to have multiple displays */
                isHdmiSwitchOn())
    }

    /**
     * Reads the first integer from the primary state file, or from the alternate path when the
     * primary does not exist, and treats any value above zero as on. A missing or unreadable file
     * or non-integer content gives false.
     */
    private fun isHdmiSwitchOn(): Boolean {
        var file = File(HDMI_SWITCH_STATE_FILE)
        if (!file.exists()) {
            file = File(ALTERNATE_HDMI_SWITCH_STATE_FILE)
        }

        return try {
            Scanner(file).use { scanner -> scanner.nextInt() > 0 }
        } catch (e: Exception) {
            false
        }
    }

    private fun getDisplayManager(context: Context) =
            context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

    companion object {
        private const val HDMI_SWITCH_STATE_FILE = "/sys/devices/virtual/switch/hdmi/state"
        private const val ALTERNATE_HDMI_SWITCH_STATE_FILE = "/sys/class/switch/hdmi/state"
    }
}
