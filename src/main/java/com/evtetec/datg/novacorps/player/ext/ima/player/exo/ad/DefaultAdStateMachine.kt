/*
 * Tracks the playback state of an ad as a finite-state machine. applyAction picks the transition
 * function for the current state, stores the state it returns and hands it back to the caller.
 * Each transition function ignores actions it does not list and returns its own state for them.
 * From every state except the two terminal ones, STOP leads to TERMINATED and ON_ERROR leads to
 * FAILED.
 */
package com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad

import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.Action
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.State

/**
 * Default ad state machine.
 */
class DefaultAdStateMachine : AdStateMachine {

    /**
     * The state starts at IDLE and only applyAction changes it; no transition ever leads back to
     * IDLE.
     */
    private var internalState = State.IDLE

    override val state: State
        get() = internalState

    /**
     * The field is written on every call, even when the action is ignored; for example, END while
     * PAUSED returns PAUSED and stores it again.
     */
    override fun applyAction(action: Action): State {
        return when (state) {
            State.IDLE -> {
                idleApply(action)
            }
            State.LOADING -> {
                loadingApply(action)
            }
            State.BUFFERING -> {
                bufferingApply(action)
            }
            State.PLAYING -> {
                playingApply(action)
            }
            State.RESUMED -> {
                resumedApply(action)
            }
            State.PAUSED -> {
                pausedApply(action)
            }
            State.FINISHED -> {
                finishedApply(action)
            }
            // TERMINATED and FAILED are terminal: they return themselves for every action, so
            // nothing can leave them.
            State.TERMINATED -> {
                State.TERMINATED
            }
            State.FAILED -> {
                State.FAILED
            }
        }.also { nextState ->
            internalState = nextState
        }
    }

    private fun idleApply(action: Action): State {
        return when (action) {
            Action.LOAD -> State.LOADING
            Action.STOP -> State.TERMINATED
            Action.ON_ERROR -> State.FAILED
            else -> State.IDLE
        }
    }

    /**
     * PLAY is the only action that starts playback from LOADING, and this is the only way into
     * PLAYING; PAUSE and BUFFER are ignored here.
     */
    private fun loadingApply(action: Action): State {
        return when (action) {
            Action.PLAY -> State.PLAYING
            Action.STOP -> State.TERMINATED
            Action.ON_ERROR -> State.FAILED
            else -> State.LOADING
        }
    }

    /**
     * PLAY here leads to RESUMED, not PLAYING, so the machine keeps track of playback that
     * continues after a buffer or pause.
     */
    private fun bufferingApply(action: Action): State {
        return when (action) {
            Action.PLAY -> State.RESUMED
            Action.PAUSE -> State.PAUSED
            Action.STOP -> State.TERMINATED
            Action.END -> State.FINISHED
            Action.ON_ERROR -> State.FAILED
            else -> State.BUFFERING
        }
    }

    private fun playingApply(action: Action): State {
        return when (action) {
            Action.BUFFER -> State.BUFFERING
            Action.END -> State.FINISHED
            Action.PAUSE -> State.PAUSED
            Action.STOP -> State.TERMINATED
            Action.ON_ERROR -> State.FAILED
            else -> State.PLAYING
        }
    }

    private fun resumedApply(action: Action): State {
        return when (action) {
            Action.BUFFER -> State.BUFFERING
            Action.PAUSE -> State.PAUSED
            Action.END -> State.FINISHED
            Action.STOP -> State.TERMINATED
            Action.ON_ERROR -> State.FAILED
            else -> State.RESUMED
        }
    }

    /**
     * END is not listed here, so an ad that ends while paused stays PAUSED until it gets BUFFER,
     * PLAY, STOP or ON_ERROR.
     */
    private fun pausedApply(action: Action): State {
        return when (action) {
            Action.BUFFER -> State.BUFFERING
            Action.PLAY -> State.RESUMED
            Action.STOP -> State.TERMINATED
            Action.ON_ERROR -> State.FAILED
            else -> State.PAUSED
        }
    }

    /**
     * A finished ad ignores LOAD and PLAY; only STOP or ON_ERROR move it on.
     */
    private fun finishedApply(action: Action): State {
        return when (action) {
            Action.STOP -> State.TERMINATED
            Action.ON_ERROR -> State.FAILED
            else -> State.FINISHED
        }
    }
}
