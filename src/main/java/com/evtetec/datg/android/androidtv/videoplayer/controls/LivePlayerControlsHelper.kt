/*
 * Turns remote key events into calls on the shared PlayerControlsController. The down event only
 * claims a few keys, and the up event does the work. Every up event the helper handles ends by
 * showing the controls again. The helper keeps no state of its own: focus, the playing state and
 * the last focused button all live on the controller.
 */
package com.evtetec.datg.android.androidtv.videoplayer.controls

import android.view.KeyEvent

/**
 * Key handling of the controls over a live stream. A live stream can't be scrubbed, so rewind and
 * fast-forward do nothing; play, pause, play/pause, captions and stop work as on demand, and the
 * center key acts on the focused button (or toggles playback while the controls are hidden).
 */
class LivePlayerControlsHelper(private val controller: PlayerControlsController) : PlayerControls.Helper {

    override fun initialize() {
        // A live stream has no duration of its own; the controls start from the metadata's.
        controller.initDurationAndStartPlayback(null)
    }

    /**
     * Only these four keys are claimed on the down event. Play, pause, stop, captions and the
     * arrows are left unhandled on the way down, even though onKeyUp handles them.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_MEDIA_REWIND,
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> true
        else -> false
    }

    /**
     * Any key that reaches a branch other than else counts as handled, including the no-op ones,
     * and then brings the controls up. Unlisted keys return false and leave the controls as they
     * are.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        var handled = true
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                controller.isVoiceCommandInProgress = false
                controller.playerControlsView?.focusOnPlayPauseButton()
                controller.trackClick(KEYCODE_MEDIA_PLAY_PAUSE_NAME)
                togglePlayback()
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                controller.isVoiceCommandInProgress = false
                controller.playerControlsView?.focusOnPlayPauseButton()
                controller.trackClick(KEYCODE_MEDIA_PAUSE_NAME)
                // Pause and play act only when the state differs, so repeating the key does
                // nothing beyond moving focus and tracking the click.
                if (controller.isPlaying) controller.pause()
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                controller.isVoiceCommandInProgress = false
                controller.playerControlsView?.focusOnPlayPauseButton()
                controller.trackClick(KEYCODE_MEDIA_PLAY_NAME)
                if (!controller.isPlaying) controller.resume()
            }
            KeyEvent.KEYCODE_CAPTIONS -> {
                controller.isVoiceCommandInProgress = false
                controller.playerControlsView?.focusOnCaptionsButton()
                controller.pressCaptions()
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                controller.trackClick(PlayerControlsController.KEYCODE_DPAD_CENTER_NAME)
                if (controller.playerControlsView?.isShowing() == true) {
                    when (controller.lastFocusedButton) {
                        PlayerControls.Button.CAPTIONS -> {
                            controller.pressCaptions()
                            // With multi-language support, the captions press returns false
                            // straight away and skips displayControls at the end, so the key
                            // counts as unhandled.
                            if (controller.supportsMultiLanguage) return false
                        }
                        PlayerControls.Button.PLAY_PAUSE -> togglePlayback()
                        else -> Unit
                    }
                } else {
                    // With the controls hidden, the last focused button is ignored: focus moves to
                    // play/pause and playback toggles.
                    controller.playerControlsView?.focusOnPlayPauseButton()
                    togglePlayback()
                }
            }
            KeyEvent.KEYCODE_MEDIA_STOP -> {
                controller.trackClick(KEYCODE_MEDIA_STOP_NAME)
                controller.playerControlsContainer.onBackPressed()
            }
            KeyEvent.KEYCODE_MEDIA_REWIND,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_DOWN -> Unit
            else -> handled = false
        }
        if (handled) controller.displayControls()
        return handled
    }

    /**
     * Pausing and resuming through the helper does nothing; playback changes go only through the
     * controller.
     */
    override fun pause() = Unit

    override fun resume() = Unit

    private fun togglePlayback() {
        if (controller.isPlaying) controller.pause() else controller.resume()
        // isPlaying is read again after the switch, so the button shows whatever state the
        // controller reports now.
        controller.playerControlsView?.syncPlayPauseButtonState(controller.isPlaying)
    }

    companion object {
        private const val KEYCODE_MEDIA_PLAY_NAME = "keycode_media_play"
        private const val KEYCODE_MEDIA_PAUSE_NAME = "keycode_media_pause"
        private const val KEYCODE_MEDIA_PLAY_PAUSE_NAME = "keycode_media_play_pause"
        private const val KEYCODE_MEDIA_STOP_NAME = "keycode_media_stop"
    }
}
