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
}
