package com.evtetec.datg.android.abc.utils

import android.media.AudioManager

/**
 * Whether the media stream the player uses is silent: muted, or turned down to zero. The player
 * passes it on to the ad and stream requests as the muted flag.
 */
val AudioManager.isMuted: Boolean
    get() = isStreamMute(AudioManager.STREAM_MUSIC) || getStreamVolume(AudioManager.STREAM_MUSIC) == 0
