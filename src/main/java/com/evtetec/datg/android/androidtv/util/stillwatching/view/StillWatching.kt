package com.evtetec.datg.android.androidtv.util.stillwatching.view

/**
 * The "are you still watching" prompt of the players: the end card asks the screen whether the
 * prompt is due and has it shown; the viewer's answer comes back as [View.continueWatching] or
 * [View.stopWatching].
 */
interface StillWatching {

    interface View {
        /** Whether the prompt is due before the next video starts. */
        fun shouldShowStillWatching(): Boolean

        /** Shows the prompt in place of the player. */
        fun showStillWatchingDialog()

        /** The viewer is still there: playback goes on. */
        fun continueWatching()

        /** The viewer left: the player closes. */
        fun stopWatching()
    }

    /** The inactivity timer after which the prompt is shown. */
    interface Presenter {
        fun resetTimer()
        fun startTimer()
        fun stopTimer()
    }
}
