package com.evtetec.datg.android.androidtv.videoplayer.view

/**
 * The on-demand video screen: the player, its controls, ads, end cards and still-watching
 * prompt, all of it in [BaseVideoPlayerActivity]. What to play comes in the intent's
 * VideoEventInfo extra.
 */
class VideoPlayerActivity : BaseVideoPlayerActivity()
