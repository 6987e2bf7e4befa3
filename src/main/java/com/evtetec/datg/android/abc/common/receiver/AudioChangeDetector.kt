/*
 * Exposes two Observables for playback audio events. One emits the intents broadcast when audio
 * output is about to become noisy. The other requests music-stream audio focus on subscribe and
 * emits each focus-change code. Focus is held for as long as the subscription lives and is
 * abandoned when it is disposed.
 */
package com.evtetec.datg.android.abc.common.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

import com.evtetec.datg.android.abc.common.extensions.createBroadcastReceiver
import com.evtetec.datg.android.abc.common.extensions.getAudioManager
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops

import io.reactivex.Observable

class AudioChangeDetector(private val context: Context) {

    fun audioChangeObservable(): Observable<Intent> = context.createBroadcastReceiver(
            IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
            .filter { it.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY }

    fun audioFocusObservable(): Observable<Int> = Observable.create<Int> {
        val focusChangedEmitter = AudioManager.OnAudioFocusChangeListener { focusType -> it.onNext(focusType) }

        val audioFocusRequest = context.getAudioManager().requestAudioFocus(focusChangedEmitter, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

        // After onError the emitter is already disposed, so the cancellable set below runs at once
        // and abandons the listener that was just registered.
        if (audioFocusRequest != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            it.onError(
                Oops("Error when acquiring audio focus",
                null,
                Component.APPLICATION,
                Element.VIDEO_FAILURE,
                ErrorCode.AUDIO_FOCUS_ERROR))

        }

        it.setCancellable {
            context.getAudioManager().abandonAudioFocus(focusChangedEmitter)
        }

    }

}
