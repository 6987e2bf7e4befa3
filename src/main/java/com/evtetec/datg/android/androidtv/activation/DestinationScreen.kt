package com.evtetec.datg.android.androidtv.activation

/**
 * Where the user goes once signed in with a TV provider: the video or live channel that asked for
 * it, the sign-in itself, or back to the screen that opened the activation ([None]).
 */
enum class DestinationScreen {
    None,
    LiveTV,
    VideoPlayer,
    AUTH
}
