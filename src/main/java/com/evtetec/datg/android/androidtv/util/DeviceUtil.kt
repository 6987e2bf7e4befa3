package com.evtetec.datg.android.androidtv.util

import android.media.AudioManager
import java.util.Locale

/**
 * Whether the media stream is muted: turned off, or its volume at zero.
 */
val AudioManager.isMuted: Boolean
    get() = isStreamMute(AudioManager.STREAM_MUSIC) || getStreamVolume(AudioManager.STREAM_MUSIC) == 0

/**
 * The language of the device's locale as an ISO 639 code, such as "en" or "es".
 */
fun getDeviceLanguage(): String = Locale.getDefault().language
