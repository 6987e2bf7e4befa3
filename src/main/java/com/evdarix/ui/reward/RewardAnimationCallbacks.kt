/*
 * Optional listener for reward animation completion or failure; both methods default to no-ops.
 */
package com.evdarix.ui.reward

import com.evdarix.error.TypedError

interface RewardAnimationCallbacks {

    fun onPlaybackComplete() {}

    fun onPlaybackFailed(error: TypedError) {}
}
