package com.evtetec.datg.novacorps.player.ext.ima.creation

/**
 * Why a view lies over the ad: it is hidden, it is the player's controls, it closes the ad, or
 * something else.
 */
enum class ObstructionPurpose {
    NOT_VISIBLE,
    PLAYER_CONTROLS,
    CLOSE_AD,
    OTHER
}
