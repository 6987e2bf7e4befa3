package com.evtetec.datg.android.androidtv

/**
 * The kind of page a content screen shows: the home page, or the page of one show.
 */
enum class ContentPageType {
    HOME,
    SHOW
}
