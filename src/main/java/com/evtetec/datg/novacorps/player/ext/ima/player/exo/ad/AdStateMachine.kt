package com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad

/**
 * The life of one ad in an ad break player: actions move it from state to state.
 */
interface AdStateMachine {

    val state: State

    /**
     * Applies action and returns the state it leads to.
     */
    fun applyAction(action: Action): State

    enum class State {
        IDLE,
        LOADING,
        BUFFERING,
        PLAYING,
        RESUMED,
        PAUSED,
        FINISHED,
        TERMINATED,
        FAILED
    }

    enum class Action {
        LOAD,
        PLAY,
        BUFFER,
        PAUSE,
        END,
        STOP,
        ON_ERROR
    }
}
