/*
 * Every playback event defaults to a no-op, so callers override only what they need.
 */
package com.evdarix.ui.home

interface VideoPlayerActivityCallbacks {
    fun onPlaybackStarted() {}
    fun onPlaybackComplete() {}
    fun onEarlyExit() {}
    fun onUpdatePlaybackProgress(currentPositionMs: Long) {}
}
