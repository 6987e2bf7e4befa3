package com.evtetec.datg.novacorps.player.ad

/**
 * The server-side ads of this app's streams.
 */
class AbcServerSideAds : ServerSideAds()
