/*
 * Defines the view and presenter contracts for a live event player; each extends its matching base
 * live player contract, and both take nullable state updates.
 */
package com.evtetec.datg.android.abc.live.liveevent

import com.evtetec.datg.android.abc.live.BaseLivePlayer
import com.evtetec.datg.nebula.config.model.State

interface EventPlayer {

    interface View : BaseLivePlayer.View {
        fun enterPlaybackState()
        fun exitPlaybackState()
        /**
         * Callers may pass only the state, since isFullScreenClick defaults to false.
         */
        fun updateState(state: State?, isFullScreenClick: Boolean = false)
        var showToolbar: Boolean
    }

    interface Presenter : BaseLivePlayer.Presenter {
        fun updateState(state: State?, isFullScreenClick: Boolean = false)
    }
}
