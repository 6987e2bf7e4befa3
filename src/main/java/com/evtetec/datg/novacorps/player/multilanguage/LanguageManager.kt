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
 * ("en" and "eng" are the same). Tracks the viewer picked earlier (kept in the app's
 * preferences) come before all of these.
 */
class LanguageManager(
    private val context: Context,
    private val audioLanguage: String?,
    private val contentAudioDefaultLanguage: String?,
    private val videoDefaultLanguage: String?
) : LanguageRepository {

    private val selections = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    override fun setUserSelectedAudio(language: String?) = selections.edit().putString(KEY_AUDIO, language).apply()

    override fun setUserSelectedSubtitle(language: String?) = selections.edit().putString(KEY_SUBTITLE, language).apply()

    override fun setUserSelectedMimeType(mimeType: String?) = selections.edit().putString(KEY_MIME_TYPE, mimeType).apply()

    override fun getDefaultAudioAndTextPosition(audioTracks: List<AudioTrack>, textTracks: List<TextTrack>): Pair<Int?, Int?> {
        val audioPosition = indexOfLanguage(audioTracks, selections.getString(KEY_AUDIO, null))
            ?: indexOfLanguage(audioTracks, audioLanguage)
            ?: indexOfLanguage(audioTracks, contentAudioDefaultLanguage)
        val playedLanguage = audioPosition?.let { audioTracks[it].language } ?: contentAudioDefaultLanguage
        val viewerLanguage = videoDefaultLanguage ?: deviceLanguage()
        val textPosition = userTextPosition(textTracks) ?: if (playedLanguage != null && viewerLanguage != null && !sameLanguage(playedLanguage, viewerLanguage)) {
            textTracks.indices.firstOrNull { textTracks[it] !is OffTextTrack && sameLanguage(textTracks[it].language, viewerLanguage) }
        } else {
            null
        }
        return audioPosition to textPosition
    }

    /** The viewer's earlier caption pick: the "off" entry, or a track of that language (and format, if kept). */
    private fun userTextPosition(textTracks: List<TextTrack>): Int? {
        val language = selections.getString(KEY_SUBTITLE, null) ?: return null
        val mimeType = selections.getString(KEY_MIME_TYPE, null)
        return textTracks.indices.firstOrNull {
            sameLanguage(textTracks[it].language, language) && (mimeType.isNullOrEmpty() || textTracks[it].mimeType == mimeType)
        }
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

    private companion object {
        const val PREFERENCES = "language_selection"
        const val KEY_AUDIO = "audio_language"
        const val KEY_SUBTITLE = "subtitle_language"
        const val KEY_MIME_TYPE = "subtitle_mime_type"
    }
}
