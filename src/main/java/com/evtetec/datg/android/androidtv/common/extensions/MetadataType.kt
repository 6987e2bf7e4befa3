package com.evtetec.datg.android.androidtv.common.extensions

/**
 * The items formatMetadata can put on a video's metadata line, in the order the caller passes them.
 */
enum class MetadataType {
    MONTH_DAY_YEAR_DATE,
    YEAR,
    DURATION,
    RELATIVE_DATE,
    RATING,
    RATING_DESCRIPTION
}
