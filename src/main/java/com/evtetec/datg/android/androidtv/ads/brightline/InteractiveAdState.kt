package com.evtetec.datg.android.androidtv.ads.brightline

/** What an interactive (Brightline) ad asks of the video underneath it. */
enum class InteractiveAdState {
    PauseVideo,
    PlayVideo
}
