package com.evtetec.datg.android.androidtv.ads

import com.evtetec.datg.nebula.ads.model.AdCompanion

/**
 * What the player learns about the ad break in progress: it started with a companion to show,
 * or it completed and the companion goes away.
 */
sealed class AdBreakState {
    data class Started(val adCompanion: AdCompanion) : AdBreakState()
    object Completed : AdBreakState()
}
