package com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo

/**
 * One ad of an ad break, with its own state machine. onNewState is called each time an action
 * moves the ad into a different state; an action that leaves the state as it is calls nothing.
 */
class Ad(val adMediaInfo: AdMediaInfo,
         private val onNewState: (Ad, AdStateMachine.State) -> Unit,
         private val stateMachine: AdStateMachine = DefaultAdStateMachine()) {

    /** The ad's key in its player: the url of its media. */
    val id: String
        get() = adMediaInfo.url

    val state: AdStateMachine.State
        get() = stateMachine.state

    fun applyAction(action: AdStateMachine.Action): AdStateMachine.State {
        val previous = stateMachine.state
        val next = stateMachine.applyAction(action)
        if (next != previous) {
            onNewState(this, next)
        }
        return next
    }
}
