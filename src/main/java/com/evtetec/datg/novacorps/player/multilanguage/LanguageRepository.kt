package com.evtetec.datg.novacorps.player.multilanguage

import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.TextTrack

/**
 * Chooses the audio and caption tracks a video starts with.
 */
interface LanguageRepository {

    /**
     * Positions in audioTracks and textTracks to select; null leaves the stream's own choice.
     */
    fun getDefaultAudioAndTextPosition(audioTracks: List<AudioTrack>, textTracks: List<TextTrack>): Pair<Int?, Int?>

    /** Keeps the audio language the viewer picked; later videos start in it where they have it. */
    fun setUserSelectedAudio(language: String?)

    /** Keeps the caption language the viewer picked ("off" for none); later videos start with it. */
    fun setUserSelectedSubtitle(language: String?)

    /** Keeps the format of the caption track the viewer picked, to tell same-language tracks apart. */
    fun setUserSelectedMimeType(mimeType: String?)
}
