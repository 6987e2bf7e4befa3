package com.evtetec.datg.android.androidtv.videoplayer

/** Which end card the player shows when a video ends: long-form episodes or short-form clips. */
enum class EndCardType {
    LONG_FORM,
    SHORT_FORM
}
