package com.evtetec.datg.android.androidtv.common.model

/**
 * The show types the metadata treats apart, by the value of the show's "type".
 */
enum class ShowCategory(val type: String) {
    MOVIE("movie"),
    SPECIAL("special")
}
