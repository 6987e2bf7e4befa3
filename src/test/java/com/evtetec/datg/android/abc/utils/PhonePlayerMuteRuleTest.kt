package com.evtetec.datg.android.abc.utils

import android.app.Application
import android.content.Context
import android.media.AudioManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The rule the phone player's stream and ad requests rest on: the media stream counts as muted
 * when it is muted or turned down to zero, and as audible otherwise.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhonePlayerMuteRuleTest {

    @Test
    fun theMediaStreamIsMutedWhenSilenced() {
        val audio = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        assertFalse(audio.isMuted)

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        assertTrue("turned down to zero", audio.isMuted)

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
        assertTrue("muted at a non-zero volume", audio.isMuted)
    }
}
