package com.evtetec.datg.android.androidtv.util

import android.content.Context
import android.media.AudioManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.annotation.StringRes
import com.evtetec.datg.novacorps.player.MediaPlayer

/**
 * Screen reader helpers.
 */
object AccessibilityUtil {

    /** The player volume while a screen reader holds the audio focus for a moment. */
    private const val DUCKED_VOLUME = 0.2f
    private const val FULL_VOLUME = 1f

    @JvmStatic
    fun isScreenReaderEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return manager?.isEnabled == true && manager.isTouchExplorationEnabled
    }

    /**
     * Has a running screen reader speak [text] (or the string [textRes]); nothing happens while
     * none runs.
     */
    @JvmStatic
    @JvmOverloads
    fun announceForAccessibility(context: Context, @StringRes textRes: Int? = null, text: String? = null) {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        if (manager?.isEnabled != true) return
        val message = text ?: textRes?.let { context.getString(it) } ?: return
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(message)
        manager.sendAccessibilityEvent(event)
    }

    /**
     * Sets the player volume for the audio focus state: lowered while another app (such as the
     * screen reader) may duck it, full when the focus is back or unknown.
     */
    @JvmStatic
    fun onAudioFocusChange(focusState: Int?, mediaPlayer: MediaPlayer?) {
        val volume = when (focusState) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> DUCKED_VOLUME
            else -> FULL_VOLUME
        }
        mediaPlayer?.setVolume(volume, volume)
    }
}
