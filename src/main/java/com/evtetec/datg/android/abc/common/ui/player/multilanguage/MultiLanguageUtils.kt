/*
 * Turns a track's language tag into a row label. A null, empty or "und" tag gives the
 * unknown-track string. Any other tag is named in the language given by the first two characters
 * of the repository's default language. The tag of the off text track is shown as the off string
 * instead. A text track whose MIME type contains "cea" gets the closed-caption tag added after the
 * name.
 */
package com.evtetec.datg.android.abc.common.ui.player.multilanguage

import android.content.Context
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.walkman.model.BaseTrack
import com.evtetec.datg.walkman.model.OffTextTrack
import com.evtetec.datg.walkman.model.TextTrack
import java.util.Locale

internal object MultiLanguageUtils {
    const val DEFAULT_LOCALE = "en"

    fun buildLanguageString(
        context: Context, track: BaseTrack?, geoStatusRepository: GeoStatusRepository): String {
        val languageTag = track?.languageTrack
        // "und" marks an undetermined language
        return if (languageTag.isNullOrEmpty() || "und" == languageTag) {
            context.getString(R.string.unknown_track_name)
        } else {
            val targetLocale = Locale.forLanguageTag(languageTag)
            // For example, tag "es" with default language "en-US" uses the locale "en" and gives
            // "Spanish".
            var languageName = targetLocale.getDisplayLanguage(
                Locale(geoStatusRepository.getDefaultLanguage().substring(0,2))
            )
            // This check comes after the name lookup, so the off label replaces whatever name was
            // just computed.
            if (languageTag == OffTextTrack.language) {
                languageName = context.getString(R.string.multiple_audio_off)
            } else if (isClosedCaption(track)) {
                languageName = closedCaptionFormat(context, languageName)
            }
            languageName
        }
    }

    /**
     * The result is the language name, a space, then the closed-caption string.
     */
    private fun closedCaptionFormat(context: Context, languageName: String): String =
        "$languageName ${context.getString(R.string.closed_caption_tag)}"

    /**
     * Only a TextTrack with a non-null mimeType can return true. Every other track returns false.
     */
    private fun isClosedCaption(track: BaseTrack?): Boolean =
        (track as? TextTrack)?.mimeType?.contains("cea") ?: false
}
