package com.evtetec.datg.novacorps.player.ext.ima.ad

import com.evtetec.datg.novacorps.player.ad.Ads

/**
 * The ads of a client-side (IMA) player: the IMA ads manager's breaks and events as [Ads], so
 * that the player and its decorators treat them like any other ads.
 */
interface ImaAds : Ads
