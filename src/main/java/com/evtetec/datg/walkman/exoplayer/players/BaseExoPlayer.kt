package com.evtetec.datg.walkman.exoplayer.players

/**
 * The ExoPlayer-backed Walkman the stream players are built on.
 */
typealias BaseExoPlayer = com.evtetec.datg.walkman.exoplayer.ExoPlayer
