package com.evtetec.datg.novacorps.player.ext.ima.creation

import android.view.ViewGroup

/**
 * Represents the parameters for creating the IMA player in the NovaCorps video player.
 *
 * @property adViewContainer The ViewGroup that will hold the ad views.
 * @property adTagUrl The url for polling the ad breaks of the media asset.
 * @property displayImaCountdown Whether to display a view to show the countdown for the ads or not.
 * @property ppid The publisher provided ID, used for ad targeting purposes.
 * @property adPlayerObstructions A list of view obstructions presented by ads. Default value is an empty list.
 * @property enablePreload Whether to preload all the VOD ad break signals or not. Default value is false.
 * @property debugMode Whether to enable IMA's debug mode or not. Default value is false.
 */
data class ImaPlayerCreationParams(
    val adViewContainer: ViewGroup,
    val adTagUrl: String,
    val displayImaCountdown: Boolean,
    val ppid: String? = null,
    val adPlayerObstructions: List<ImaPlayerObstruction> = emptyList(),
    val enablePreload: Boolean = false,
    val debugMode: Boolean = false
)
