package com.evtetec.datg.novacorps.player.multilanguage

import android.content.Context
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.BaseTrack
import com.evtetec.datg.walkman.model.OffTextTrack
import com.evtetec.datg.walkman.model.TextTrack
import java.util.Locale
import java.util.MissingResourceException

/**
 * Picks start tracks from the languages of the user's location: audio in the location's audio
 * language (audioLanguage), else in the video's original language (contentAudioDefaultLanguage);
 * when that audio is not in the location's language (videoDefaultLanguage, else the device's),
 * captions in the location's language are turned on. Languages match on their ISO 639 code
 * ("en" and "eng" are the same).
 */
class LanguageManager(
    private val context: Context,
    private val audioLanguage: String?,
    private val contentAudioDefaultLanguage: String?,
    private val videoDefaultLanguage: String?
) : LanguageRepository {

    override fun getDefaultAudioAndTextPosition(audioTracks: List<AudioTrack>, textTracks: List<TextTrack>): Pair<Int?, Int?> {
        val audioPosition = indexOfLanguage(audioTracks, audioLanguage)
            ?: indexOfLanguage(audioTracks, contentAudioDefaultLanguage)
        val playedLanguage = audioPosition?.let { audioTracks[it].language } ?: contentAudioDefaultLanguage
        val viewerLanguage = videoDefaultLanguage ?: deviceLanguage()
        val textPosition = if (playedLanguage != null && viewerLanguage != null && !sameLanguage(playedLanguage, viewerLanguage)) {
            textTracks.indices.firstOrNull { textTracks[it] !is OffTextTrack && sameLanguage(textTracks[it].language, viewerLanguage) }
        } else {
            null
        }
        return audioPosition to textPosition
    }

    private fun indexOfLanguage(tracks: List<BaseTrack>, language: String?): Int? {
        if (language.isNullOrEmpty()) return null
        return tracks.indices.firstOrNull { sameLanguage(tracks[it].language, language) }
    }

    private fun deviceLanguage(): String? = context.resources.configuration.locales.get(0)?.language

    private fun sameLanguage(first: String?, second: String?): Boolean {
        if (first.isNullOrEmpty() || second.isNullOrEmpty()) return false
        return iso3(first) == iso3(second)
    }

    private fun iso3(tag: String): String {
        val language = Locale.forLanguageTag(tag.replace('_', '-')).language.ifEmpty { tag }
        return try {
            Locale(language).isO3Language.lowercase(Locale.US)
        } catch (e: MissingResourceException) {
            language.lowercase(Locale.US)
        }
    }
}
