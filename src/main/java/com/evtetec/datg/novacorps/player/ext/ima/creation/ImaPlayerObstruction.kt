package com.evtetec.datg.novacorps.player.ext.ima.creation

import android.view.View

/**
 * Represents a view obstruction displayed during the ad playback process in the NovaCorps video player.
 *
 * @property view The view that obstructs the video playback view.
 * @property purpose Indicates the specific role of the obstruction.
 * @property reason Provides an explanation for why the obstruction is displayed.
 *
 * Refer to [ObstructionPurpose] for the possible purposes.
 */
data class ImaPlayerObstruction(
    val view: View,
    val purpose: ObstructionPurpose,
    val reason: String
)
