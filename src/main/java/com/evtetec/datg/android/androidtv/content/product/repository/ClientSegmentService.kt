/*
 * Checks the home screen for a change in the live EPG module's click URL and turns a new URL into
 * playable Media. Each getSegmentChange call fetches the screen through ProductService and
 * compares the URL with previousVideoUrl, the only state kept between calls. A changed URL is
 * loaded through VideoPlayer.Service and converted from its heartbeat data; otherwise the Maybe
 * completes empty.
 */
package com.evtetec.datg.android.androidtv.content.product.repository

import com.evtetec.datg.android.androidtv.analytics.heartbeat.extension.cfaHeartbeatToVideo
import com.evtetec.datg.android.androidtv.common.extensions.getString
import com.evtetec.datg.android.androidtv.localstation.LocalStation
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.player.event.SegmentChangeService
import com.evtetec.datg.novacorps.player.extension.toMedia
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.novacorps.player.model.MediaAnalyticsData
import com.evtetec.dtci.product.ClientApi

import javax.inject.Inject

import io.reactivex.Maybe

class ClientSegmentService @Inject constructor(
    private val videoPlayerService: VideoPlayer.Service,
    private val productService: ProductService,
    private val localStationRepository: LocalStation.Repository
) : SegmentChangeService {
    /**
     * Last click URL seen; stays null until a screen yields one.
     */
    private var previousVideoUrl: String? = null

    /**
     * Built once at construction from the stored station codes and reused by every call; empty
     * when no URL can be built.
     */
    private var resource = getHomeUrl() ?: ""

    private fun getHomeUrl(): String? {
        val storedStationCodes = localStationRepository.getStoredStationCodes()
        return ClientApi.buildScreenUrl("home", storedStationCodes)
    }

    override fun getSegmentChange(): Maybe<Media?> {
        Groot.debug(ClientSegmentService::class.java.simpleName, "requestScreen $resource")
        return productService.getScreen(resource).flatMapMaybe { screen ->
            val onClickUrl = screen.layout?.modules
                ?.find { it.template.name == LIVE_EPG_TEMPLATE_NAME }
                ?.items
                ?.find { it.actions?.containsKey(ON_CLICK_KEY) == true }
                ?.onClickAction?.value

            // Example: the first call sees URL A, stores it and completes empty; a later call
            // seeing B stores B and loads B's video. While the URL is null, the null comparison
            // below also completes empty.
            if (previousVideoUrl == null) {
                previousVideoUrl = onClickUrl
            }

            return@flatMapMaybe if (previousVideoUrl != onClickUrl) {
                previousVideoUrl = onClickUrl

                // Shadows the screen resource field; a URL that turns null after being set is
                // requested as an empty string.
                val resource = onClickUrl ?: ""
                videoPlayerService.requestVideoPlayer(resource).flatMapMaybe { content ->
                    val heartbeatData = content.videoAnalytics.heartbeatData

                    // Without heartbeat data no Media is built, so the Maybe completes empty.
                    val media = heartbeatData?.run {
                        val video = heartbeatData.cfaHeartbeatToVideo()
                        val mediaAnalyticsData = MediaAnalyticsData(
                            video,
                            heartbeatData.getString("a.media.feed")
                        )
                        video.toMedia(
                            mediaAnalyticsData,
                            heartbeatData.getString("affiliate_id"))
                    }
                    if (media != null) Maybe.just<Media?>(media) else Maybe.empty<Media?>()
                }
            } else {
                Maybe.empty()
            }
        }
    }

    companion object {
        private const val LIVE_EPG_TEMPLATE_NAME = "LIVE_EPG"
        private const val ON_CLICK_KEY = "onClick"
    }
}
