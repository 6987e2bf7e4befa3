package com.evtetec.datg.novacorps.player.creation

import com.evtetec.datg.nebula.entitlement.model.PlayManifest
import com.evtetec.datg.novacorps.player.ConcurrencyMonitoringData
import com.evtetec.datg.novacorps.player.DecoratorMediaPlayer
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.ad.ServerSideAds

/**
 * The player a creation builds of an entitled stream: content through player, the ads stitched
 * into the stream (when given) followed on it, and the entitlement's concurrency-monitoring data.
 */
internal class EntitledMediaPlayer(
    player: MediaPlayer,
    private val ads: Ads?,
    private val manifest: PlayManifest?,
    private val contentId: String
) : DecoratorMediaPlayer(player) {

    init {
        (ads as? ServerSideAds)?.attach(this)
    }

    override fun getAds(): Ads = ads ?: super.getAds()

    override fun isInAd(): Boolean = ads?.isInAd ?: super.isInAd()

    override fun getConcurrencyMonitoringData(): ConcurrencyMonitoringData {
        val data = manifest?.concurrencyData
        return ConcurrencyMonitoringData(data?.token ?: "", data?.id ?: "", data?.contentId ?: contentId)
    }

    override fun release() {
        ads?.release()
        super.release()
    }
}
