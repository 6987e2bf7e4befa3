/*
 * Fills a Cast MediaMetadata with the title and subtitle upper-cased in the default locale, and
 * adds season and episode numbers only when they are non-null, so a null number leaves any
 * existing value for that key unchanged.
 */
package com.evtetec.datg.android.abc.chromecast

import com.google.android.gms.cast.MediaMetadata

import java.util.Locale

internal class MetadataFormatter(private val mediaMetadata: MediaMetadata) : Function4<String, String, Int?, Int?, Unit> {

    override fun invoke(title: String, subTitle: String, seasonNumber: Int?, episodeNumber: Int?) {
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, title.toUpperCase(Locale.getDefault()))
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle.toUpperCase(Locale.getDefault()))

        seasonNumber?.let {
            mediaMetadata.putInt(MediaMetadata.KEY_SEASON_NUMBER, it)
        }
        episodeNumber?.let {
            mediaMetadata.putInt(MediaMetadata.KEY_EPISODE_NUMBER, it)
        }
    }
}
