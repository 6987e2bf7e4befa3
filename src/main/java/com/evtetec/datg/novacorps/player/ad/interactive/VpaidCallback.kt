package com.evtetec.datg.novacorps.player.ad.interactive

/**
 * The JavaScript bridge a VPAID ad's web view calls into; interactive ad formats add their own
 * calls.
 */
interface VpaidCallback
